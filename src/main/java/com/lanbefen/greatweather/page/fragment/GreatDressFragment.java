/*
 * Shows a suggested outfit for a chosen temperature in six slots (jacket, lower, shoe,
 * accessories, overcoat, lining), each driven by a map keyed by string resource ids. lazyFetchData
 * gets an activity-scoped DressViewModel, binds the views, restores the last outfit from
 * SharedPreferences and then wires the listeners. A temperature picked in the dialog, or the
 * refresh button, asks the view model for a new map, and applyClothingMap both renders it and
 * rewrites the saved preferences. The add button requests two permissions and then offers an album
 * or camera picker, whose result opens ClothingInsertActivity with the first picked file's path.
 * Tapping a slot shows its image in an overlay, and tapping the overlay brings the cards back.
 */
package com.lanbefen.greatweather.page.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.PermissionUtils;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.zallerix.branch.R;
import com.wedev.tools.fragment.LayoutBaseFragment;
import com.lanbefen.greatweather.page.activity.ClothingInsertActivity;
import com.lanbefen.greatweather.page.dialog.AddClothingDialog;
import com.lanbefen.greatweather.page.dialog.SelectDialog;
import com.lanbefen.greatweather.page.viewmodel.DressViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.GlideEngine;
import unnamed.StringDecoder;

/**
 * Lets the ARouter router build this fragment from this path string.
 */
@Route(path = "/assistantweather/DressFragment")
public class GreatDressFragment extends LayoutBaseFragment {

    /**
     * Registered in onAttach and shared by the album and camera flows; its callback passes the
     * picked media to handleSelectedMedia.
     */
    public ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Registered in onAttach and launched by the add button; its callback decides between the add
     * dialog and a toast.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Shown by the add button while either permission is missing; the permission callback always
     * hides it again.
     */
    public ConstraintLayout permissionTipLayout;
    public ImageView ivRefresh, ivMore;
    public ImageView btnAdd;
    /**
     * Keys are slot string resource ids. A value is either text containing a decoded separator,
     * whose second part is an image URI, or the decimal text of a drawable resource id.
     * applyClothingMap replaces the whole map.
     */
    public Map<Integer, String> clothingMap;
    /**
     * Scoped to the hosting activity, so it is the same instance that other components get from
     * that activity's provider.
     */
    public DressViewModel viewModel;
    /**
     * Its text is the current temperature label. The part before a decoded separator must parse as
     * an integer, because refresh reads it back, and applyClothingMap saves it.
     */
    public TextView tvDegreeData;
    public ImageView ivJacket;
    public ImageView ivLining;
    public ImageView ivOvercoat;
    public ImageView ivLower;
    public ImageView ivAccessories;
    public ImageView ivShoe;
    /**
     * Both cards are hidden while the enlarged image overlay is showing.
     */
    public ConstraintLayout card1, card2;
    /**
     * ivImage and frameLayout together form the overlay that shows one slot image enlarged.
     */
    public ImageView ivImage;
    public FrameLayout frameLayout;
    /**
     * Placeholder labels shown when a slot has no entry; the jacket and lower slots have none and
     * are only hidden.
     */
    public TextView tvEmptyShoe;
    public TextView tvEmptyAccessories;
    public TextView tvEmptyOvercoat;
    public TextView tvEmptyLining;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dress;
    }

    /**
     * Looks up every view the listeners and applyClothingMap use, then restores the saved outfit.
     */
    public final void initViews() {
        ivRefresh = rootView.findViewById(R.id.iv_refresh);
        ivMore = rootView.findViewById(R.id.iv_more);
        btnAdd = rootView.findViewById(R.id.btn_add);
        permissionTipLayout = rootView.findViewById(R.id.layout_permission_tip);
        TextView tvDressTitle = rootView.findViewById(R.id.tv_degree);
        tvDegreeData = rootView.findViewById(R.id.tv_degree_data);
        ivJacket = rootView.findViewById(R.id.iv_jacket);
        ivLining = rootView.findViewById(R.id.iv_lining);
        ivOvercoat = rootView.findViewById(R.id.iv_overcoat);
        ivLower = rootView.findViewById(R.id.iv_lower);
        ivAccessories = rootView.findViewById(R.id.iv_accessories);
        ivShoe = rootView.findViewById(R.id.iv_shoe);
        ivImage = rootView.findViewById(R.id.iv_image);
        frameLayout = rootView.findViewById(R.id.frame_layout);
        card1 = rootView.findViewById(R.id.card1);
        card2 = rootView.findViewById(R.id.card2);

        TextView tvOvercoatTitle = rootView.findViewById(R.id.tv_overcoat);
        TextView tvLiningTitle = rootView.findViewById(R.id.tv_lining);
        TextView tvLowerTitle = rootView.findViewById(R.id.tv_lower);
        TextView tvAccessoriesTitle = rootView.findViewById(R.id.tv_accessories);
        TextView tvShoeTitle = rootView.findViewById(R.id.tv_shoe);
        TextView tvJacketTitle = rootView.findViewById(R.id.tv_jacket);
        CardView cardJacket = rootView.findViewById(R.id.card_iv_jacket);
        CardView cardLining = rootView.findViewById(R.id.card_iv_lining);
        CardView cardOvercoat = rootView.findViewById(R.id.card_iv_overcoat);
        CardView cardLower = rootView.findViewById(R.id.card_iv_lower);
        CardView cardAccessories = rootView.findViewById(R.id.card_iv_accessories);
        CardView cardShoe = rootView.findViewById(R.id.card_iv_shoe);
        tvEmptyShoe = rootView.findViewById(R.id.tv_empty_shoe);
        tvEmptyAccessories = rootView.findViewById(R.id.tv_empty_accessories);
        tvEmptyOvercoat = rootView.findViewById(R.id.tv_empty_overcoat);
        tvEmptyLining = rootView.findViewById(R.id.tv_empty_lining);
        // Runs last because applyClothingMap touches every slot view and placeholder looked up
        // above.
        loadSavedClothing();

    }

    @Override
    public void lazyFetchData() {
        super.lazyFetchData();
        // The AndroidViewModelFactory gets the Application, and the requireActivity scope keeps
        // the instance alive across this fragment's view changes.
        viewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(DressViewModel.class);
        initViews();
        setClickListeners();
    }

    /**
     * Reads one private preferences file. If the saved temperature entry is empty, which is also
     * the default when it is absent, nothing is restored and the slots keep their layout state.
     * Otherwise it rebuilds the map from the non-empty slot entries and applies it, and
     * applyClothingMap then writes the same data back.
     */
    public final void loadSavedClothing() {
        SharedPreferences pref = getActivity().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        String savedTemperature = pref.getString(StringDecoder.decode(""), "");
        if (!savedTemperature.equals("")) {
            clothingMap = new HashMap<>();
            // Keeps the label's current text when the stored label is empty.
            tvDegreeData.setText(pref.getString(StringDecoder.decode(""), "").equals("") ? tvDegreeData.getText() : pref.getString(StringDecoder.decode(""), ""));
            if (!pref.getString(StringDecoder.decode(""), "").equals("")) {
                // A slot goes into the map only when its stored value is non-empty, so a missing
                // slot has no key and applyClothingMap hides it.
                clothingMap.put(R.string.tv_jacket, pref.getString(StringDecoder.decode(""), ""));
            }
            if (!pref.getString(StringDecoder.decode(""), "").equals("")) {
                clothingMap.put(R.string.tv_lower, pref.getString(StringDecoder.decode(""), ""));
            }
            if (!pref.getString(StringDecoder.decode(""), "").equals("")) {
                clothingMap.put(R.string.tv_shoe, pref.getString(StringDecoder.decode(""), ""));
            }
            if (!pref.getString(StringDecoder.decode(""), "").equals("")) {
                clothingMap.put(R.string.tv_accessories, pref.getString(StringDecoder.decode(""), ""));
            }
            if (!pref.getString(StringDecoder.decode(""), "").equals("")) {
                clothingMap.put(R.string.tv_overcoat, pref.getString(StringDecoder.decode(""), ""));
            }
            if (!pref.getString(StringDecoder.decode(""), "").equals("")) {
                clothingMap.put(R.string.tv_lining, pref.getString(StringDecoder.decode(""), ""));
            }
            applyClothingMap(clothingMap);
        }
    }

    public final void setClickListeners() {

        // The permission launcher runs whether or not the permissions are already held; only the
        // tip's visibility depends on the check.
        btnAdd.setOnClickListener(view -> {
            if (!PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
                permissionTipLayout.setVisibility(View.VISIBLE);
            }
            permissionLauncher.launch(new String[]{StringDecoder.decode(""), StringDecoder.decode("")});
        });

        ivRefresh.setOnClickListener(view -> {
            String tempStr = tvDegreeData.getText().toString();
            // Only the first piece of the split is used. If the label's first piece is 25, the
            // view model is asked for the outfit for 25. A first piece that is not an integer
            // throws NumberFormatException.
            String[] tempParts = tempStr.split(StringDecoder.decode(""));
            int tempValue = Integer.parseInt(tempParts[0]);
            Map<Integer, String> newOutfit = viewModel.getOutfitForTemperature(tempValue);
            applyClothingMap(newOutfit);
        });

        // The label and ivMore open the same dialog listing R.array.degreeList, and both handlers
        // must be kept alike.
        tvDegreeData.setOnClickListener(view -> {
            // Sets the dialog library's style before the dialog is built.
            DialogConfig.setDialogStyle(1);
            SelectDialog dialog = new SelectDialog(getActivity());
            List<String> degrees = Arrays.asList(getResources().getStringArray(R.array.degreeList));
            dialog.setItems(degrees);
            dialog.setItemListener((position, item) -> {
                if (item != null) {
                    String selectedTemp = (String) item;
                    // The label is updated before applyClothingMap, because that method saves the
                    // label text as the temperature.
                    tvDegreeData.setText(selectedTemp);
                    String[] tempParts = selectedTemp.split(StringDecoder.decode(""));
                    int tempValue = Integer.parseInt(tempParts[0]);
                    Map<Integer, String> newOutfit = viewModel.getOutfitForTemperature(tempValue);
                    applyClothingMap(newOutfit);
                }
            });
            dialog.show();
        });

        // Same flow as tapping the label; any change to one handler belongs in the other as well.
        ivMore.setOnClickListener(view -> {
            DialogConfig.setDialogStyle(1);
            SelectDialog dialog = new SelectDialog(getActivity());
            List<String> degrees = Arrays.asList(getResources().getStringArray(R.array.degreeList));
            dialog.setItems(degrees);
            dialog.setItemListener((position, item) -> {
                if (item != null) {
                    String selectedTemp = (String) item;
                    tvDegreeData.setText(selectedTemp);
                    String[] tempParts = selectedTemp.split(StringDecoder.decode(""));
                    int tempValue = Integer.parseInt(tempParts[0]);
                    Map<Integer, String> newOutfit = viewModel.getOutfitForTemperature(tempValue);
                    applyClothingMap(newOutfit);
                }
            });
            dialog.show();
        });

        // Each slot tap opens the enlarged view; showScaledImage does nothing for a slot with no
        // drawable.
        ivJacket.setOnClickListener(view -> showScaledImage(ivJacket));

        ivLower.setOnClickListener(view -> showScaledImage(ivLower));

        ivLining.setOnClickListener(view -> showScaledImage(ivLining));

        ivOvercoat.setOnClickListener(view -> showScaledImage(ivOvercoat));

        ivAccessories.setOnClickListener(view -> showScaledImage(ivAccessories));

        ivShoe.setOnClickListener(view -> showScaledImage(ivShoe));

        // Reverses showScaledImage: hides the overlay, restores the cards and the add button, and
        // resets the system UI flags.
        ivImage.setOnClickListener(view -> {
            ivImage.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            card1.setVisibility(View.VISIBLE);
            card2.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            // Replaces the immersive flags with layout-only flags, so the status bar shows again
            // while the layout still extends under it.
            setStableFullscreen(view);
        });

    }

    /**
     * Switches the screen into overlay mode and shows the tapped slot's image there.
     */
    public final void showScaledImage(ImageView imageView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Returns before any visibility change, so tapping an empty slot leaves the layout
        // untouched.
        if (imageView.getDrawable() == null) {
            return;
        }
        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);
        ivImage.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        Bitmap bitmap = drawableToBitmap(imageView.getDrawable());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        Matrix matrix = new Matrix();
        float widthScale = (float) screenWidth / width;
        float heightScale = (float) screenHeight / height;
        matrix.postScale(widthScale, heightScale);
        // Hides the status bar while the overlay is up; it comes back on a swipe and hides again.
        setImmersiveMode(ivImage);
        btnAdd.setVisibility(View.GONE);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The overlay is given the slot's own Drawable object.
        ivImage.setImageDrawable(imageView.getDrawable());
    }

    /**
     * Sends the media's available path to ClothingInsertActivity under a decoded extra key.
     */
    public final void openClothingInsert(LocalMedia media) {
        String path = media.getAvailablePath();
        System.out.println(StringDecoder.decode("") + path);
        Intent intent = new Intent(getActivity(), ClothingInsertActivity.class);
        intent.putExtra(StringDecoder.decode(""), path);
        startActivity(intent);
    }

    public final ActivityResultLauncher<Intent> registerPickImageLauncher() {
        // The callback acts only on RESULT_OK, so a cancelled or failed pick is ignored.
        // PictureSelector.obtainSelectorList reads the chosen items from the returned intent.
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            ArrayList<LocalMedia> selectedList = PictureSelector.obtainSelectorList(result.getData());
                            handleSelectedMedia(selectedList);
                        }
                    }
                }
        );
    }

    /**
     * Used by the album flow; the camera flow calls forResultActivity on the same launcher
     * directly.
     */
    public final void runPickerRequest(PictureSelectionModel request) {
        request.forResult(pickImageLauncher);
    }

    /**
     * The drawable must have a positive intrinsic width and height, since Bitmap.createBitmap
     * rejects a size of zero or less. A non-opaque drawable gets ARGB_8888 at 4 bytes per pixel;
     * an opaque one gets RGB_565 at 2, so an opaque 100x100 image takes 20,000 bytes instead of
     * 40,000.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);// 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Expects at least one item, since only mediaList.get(0) is opened. First it fills in a
     * missing width or height by reading the file's image or video size. Items that are neither an
     * image nor a video keep their zero size.
     */
    public final void handleSelectedMedia(ArrayList<LocalMedia> mediaList) {
        for (LocalMedia resource : mediaList) {
            if (resource.getWidth() == 0 || resource.getHeight() == 0) {
                if (PictureMimeType.isHasImage(resource.getMimeType())) {
                    MediaExtraInfo size = MediaUtils.getImageSize(getActivity(), resource.getPath());
                    resource.setWidth(size.getWidth());
                    resource.setHeight(size.getHeight());
                } else if (PictureMimeType.isHasVideo(resource.getMimeType())) {
                    MediaExtraInfo size = MediaUtils.getVideoSize(getActivity(), resource.getPath());
                    resource.setWidth(size.getWidth());
                    resource.setHeight(size.getHeight());
                }
            }
        }
        // Activity.runOnUiThread runs the code at once when already on the UI thread and posts it
        // otherwise, so the activity is always started from the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openClothingInsert(mediaList.get(0));
            }
        });
    }

    private void registerPermissionLauncher() {
        // The callback first hides the tip. It ends silently if either result entry is missing,
        // shows AddClothingDialog only when both permissions are true, and shows a toast
        // otherwise.
        permissionLauncher  = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
            permissionTipLayout.setVisibility(View.GONE);
            // A missing entry ends the callback with no dialog and no toast.
            if (map.get(StringDecoder.decode("")) == null || map.get(StringDecoder.decode("")) == null) {
                return;
            }
            if (map.get(StringDecoder.decode("")) != null && map.get(StringDecoder.decode("")) != null) {
                assert map.get(StringDecoder.decode("")) != null;
                if (map.get(StringDecoder.decode("")).equals(true)) {
                    assert map.get(StringDecoder.decode("")) != null;
                    if (map.get(StringDecoder.decode("")).equals(true)) {
                        // Both choices send their result to pickImageLauncher and close the dialog
                        // once the picker has been started.
                        AddClothingDialog dialog = new AddClothingDialog(requireContext());
                        dialog.setListener(new AddClothingDialog.AddClothingListener() {
                            @Override
                            public void onAlbum() {
                                // The gallery allows all media types and loads thumbnails through
                                // the Glide engine.
                                PictureSelectionModel request = PictureSelector.create(getActivity()).openGallery(SelectMimeType.ofAll()).setImageEngine(GlideEngine.createGlideEngine());
                                runPickerRequest(request);
                                dialog.cancel();
                            }

                            @Override
                            public void onCamera() {
                                PictureSelectionCameraModel request = PictureSelector.create(getActivity()).openCamera(SelectMimeType.ofAll());
                                request.setRequestedOrientation(-1);
                                request.forResultActivity(pickImageLauncher);
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        // Returning here skips the denial toast below.
                        return;
                    }
                }
            }
            // Reached when either permission result is present but not true.
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void applyClothingMap(Map<Integer, String> newClothingMap) {
        clothingMap = newClothingMap;
        if (clothingMap.get(R.string.tv_jacket) != null) {
            ivJacket.setVisibility(View.VISIBLE);
            assert clothingMap.get(R.string.tv_jacket) != null;
            // A value containing the separator loads the URI after it. Any other value must be
            // digits only and is parsed as a drawable resource id.
            if (clothingMap.get(R.string.tv_jacket).contains(StringDecoder.decode(""))) {
                ivJacket.setImageURI(Uri.parse(clothingMap.get(R.string.tv_jacket).split(StringDecoder.decode(""))[1]));
            } else {
                // Drawables are resolved through the resources of the context returned by
                // AppConfig.getContext().
                ivJacket.setImageDrawable(AppConfig.getContext().getResources().getDrawable(Integer.parseInt(clothingMap.get(R.string.tv_jacket))));
            }
        }
        // Tests containsKey rather than null, which is why a null-valued key leaves the slot as it
        // was.
        if (!clothingMap.containsKey(R.string.tv_jacket)) {
            ivJacket.setImageURI(null);
            // Resource id 0 removes any background as well as the image.
            ivJacket.setBackgroundResource(0);
            ivJacket.setVisibility(View.GONE);
        }
        if (clothingMap.get(R.string.tv_lower) != null) {
            ivLower.setVisibility(View.VISIBLE);
            assert clothingMap.get(R.string.tv_lower) != null;
            if (clothingMap.get(R.string.tv_lower).contains(StringDecoder.decode(""))) {
                ivLower.setImageURI(Uri.parse(clothingMap.get(R.string.tv_lower).split(StringDecoder.decode(""))[1]));
            } else {
                ivLower.setImageDrawable(AppConfig.getContext().getResources().getDrawable(Integer.parseInt(clothingMap.get(R.string.tv_lower))));
            }
        }
        if (!clothingMap.containsKey(R.string.tv_lower)) {
            ivLower.setImageURI(null);
            ivLower.setBackgroundResource(0);
            ivLower.setVisibility(View.GONE);
        }
        // From here on, each slot also switches its placeholder label opposite to the image.
        if (clothingMap.get(R.string.tv_shoe) != null) {
            ivShoe.setVisibility(View.VISIBLE);
            tvEmptyShoe.setVisibility(View.GONE);
            assert clothingMap.get(R.string.tv_shoe) != null;
            if (clothingMap.get(R.string.tv_shoe).contains(StringDecoder.decode(""))) {
                ivShoe.setImageURI(Uri.parse(clothingMap.get(R.string.tv_shoe).split(StringDecoder.decode(""))[1]));
            } else {
                ivShoe.setImageDrawable(AppConfig.getContext().getResources().getDrawable(Integer.parseInt(clothingMap.get(R.string.tv_shoe))));
            }
        }
        if (!clothingMap.containsKey(R.string.tv_shoe)) {
            ivShoe.setImageURI(null);
            ivShoe.setBackgroundResource(0);
            ivShoe.setVisibility(View.GONE);
            tvEmptyShoe.setVisibility(View.VISIBLE);
        }
        if (clothingMap.get(R.string.tv_accessories) != null) {
            ivAccessories.setVisibility(View.VISIBLE);
            tvEmptyAccessories.setVisibility(View.GONE);
            assert clothingMap.get(R.string.tv_accessories) != null;
            if (clothingMap.get(R.string.tv_accessories).contains(StringDecoder.decode(""))) {
                ivAccessories.setImageURI(Uri.parse(clothingMap.get(R.string.tv_accessories).split(StringDecoder.decode(""))[1]));
            } else {
                ivAccessories.setImageDrawable(AppConfig.getContext().getResources().getDrawable(Integer.parseInt(clothingMap.get(R.string.tv_accessories))));
            }
        }
        if (!clothingMap.containsKey(R.string.tv_accessories)) {
            ivAccessories.setImageURI(null);
            ivAccessories.setBackgroundResource(0);
            ivAccessories.setVisibility(View.GONE);
            tvEmptyAccessories.setVisibility(View.VISIBLE);
        }
        if (clothingMap.get(R.string.tv_overcoat) != null) {
            ivOvercoat.setVisibility(View.VISIBLE);
            tvEmptyOvercoat.setVisibility(View.GONE);
            assert clothingMap.get(R.string.tv_overcoat) != null;
            if (clothingMap.get(R.string.tv_overcoat).contains(StringDecoder.decode(""))) {
                ivOvercoat.setImageURI(Uri.parse(clothingMap.get(R.string.tv_overcoat).split(StringDecoder.decode(""))[1]));
            } else {
                ivOvercoat.setImageDrawable(AppConfig.getContext().getResources().getDrawable(Integer.parseInt(clothingMap.get(R.string.tv_overcoat))));
            }
        }
        if (!clothingMap.containsKey(R.string.tv_overcoat)) {
            ivOvercoat.setImageURI(null);
            ivOvercoat.setBackgroundResource(0);
            ivOvercoat.setVisibility(View.GONE);
            tvEmptyOvercoat.setVisibility(View.VISIBLE);
        }

        if (clothingMap.get(R.string.tv_lining) != null) {
            ivLining.setVisibility(View.VISIBLE);
            tvEmptyLining.setVisibility(View.GONE);
            assert clothingMap.get(R.string.tv_lining) != null;
            if (clothingMap.get(R.string.tv_lining).contains(StringDecoder.decode(""))) {
                ivLining.setImageURI(Uri.parse(clothingMap.get(R.string.tv_lining).split(StringDecoder.decode(""))[1]));
            } else {
                ivLining.setImageDrawable(AppConfig.getContext().getResources().getDrawable(Integer.parseInt(clothingMap.get(R.string.tv_lining))));
            }
        }
        if (!clothingMap.containsKey(R.string.tv_lining)) {
            ivLining.setImageURI(null);
            ivLining.setBackgroundResource(0);
            ivLining.setVisibility(View.GONE);
            tvEmptyLining.setVisibility(View.VISIBLE);
        }

        // Uses the same preferences file that loadSavedClothing reads.
        SharedPreferences pref = getActivity().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Clearing first drops entries for slots missing from the new map, so a later restore
        // won't bring them back.
        editor.clear();
        // The temperature comes from the label, so callers must set the label before calling this
        // method, as the dialog handlers do.
        editor.putString(StringDecoder.decode(""), tvDegreeData.getText().toString());
        if (clothingMap.get(R.string.tv_jacket) != null) {
            editor.putString(StringDecoder.decode(""), clothingMap.get(R.string.tv_jacket));
        }
        if (clothingMap.get(R.string.tv_lower) != null) {
            editor.putString(StringDecoder.decode(""), clothingMap.get(R.string.tv_lower));
        }
        if (clothingMap.get(R.string.tv_shoe) != null) {
            editor.putString(StringDecoder.decode(""), clothingMap.get(R.string.tv_shoe));
        }
        if (clothingMap.get(R.string.tv_accessories) != null) {
            editor.putString(StringDecoder.decode(""), clothingMap.get(R.string.tv_accessories));
        }
        if (clothingMap.get(R.string.tv_overcoat) != null) {
            editor.putString(StringDecoder.decode(""), clothingMap.get(R.string.tv_overcoat));
        }
        if (clothingMap.get(R.string.tv_lining) != null) {
            editor.putString(StringDecoder.decode(""), clothingMap.get(R.string.tv_lining));
        }
        // apply commits in memory at once and writes to disk in the background, without blocking
        // the UI thread.
        editor.apply();
    }

    /**
     * The target of 19 matches the API level where SYSTEM_UI_FLAG_IMMERSIVE_STICKY first appeared.
     */
    @TargetApi(19)
    public void setImmersiveMode(View view) {
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // 粘性沉浸，系统状态栏自动消失后，用户滑动一下，状态栏又弹出
        view.setSystemUiVisibility(option);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pickImageLauncher = registerPickImageLauncher();
        registerPermissionLauncher();
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so leaving out FULLSCREEN and
     * IMMERSIVE_STICKY is what brings the status bar back.
     */
    public void setStableFullscreen(View view) {
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 布局延伸到状态栏下方
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE; // 保持布局稳定
        view.setSystemUiVisibility(option);
    }
}
