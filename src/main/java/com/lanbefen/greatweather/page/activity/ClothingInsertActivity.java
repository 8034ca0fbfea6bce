/*
 * Lets the user attach a picture to a clothing entry, choose one clothing type from six
 * collapsible chip groups, and save the pair to ClothingDatabase. onCreate wires everything in a
 * fixed order: view model, picker launcher, views, the starting image from the launching intent,
 * click listeners, then chip enablement. The picture comes from an intent extra or from the
 * gallery picker. It goes into imagePath. Chip listeners share selectedCheckId so that checking a
 * chip clears the one checked before it. The insert button reads the chosen chip's text into
 * selectedOption and writes a ClothingItem built from the path and that text.
 */
package com.lanbefen.greatweather.page.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zallerix.branch.R;
import com.wedev.tools.activity.BaseLoadingActivity;
import com.lanbefen.greatweather.page.data.ClothingDatabase;
import com.lanbefen.greatweather.page.dialog.BackDialog;
import com.lanbefen.greatweather.page.view.MultiRadioGroup;
import com.lanbefen.greatweather.page.viewmodel.ClothingInsertViewModel;

import java.util.ArrayList;

import unnamed.ClothingItem;
import unnamed.GlideEngine;
import com.bumptech.glide.Glide;
import unnamed.StringDecoder;

public class ClothingInsertActivity extends BaseLoadingActivity {
    /**
     * Filled by bindViews. Each expand icon is paired with the group of the same prefix in the
     * click listeners, and toggleGroupVisibility switches that group open or shut.
     */
    public ImageView backButton, closeButton, pictureView, jacketExpandIcon, lowerExpandIcon, overcoatExpandIcon, suitExpandIcon, shoeExpandIcon, accessoriesExpandIcon;
    public MultiRadioGroup jacketGroup, lowerGroup, overcoatGroup, suitGroup, shoeGroup, accessoriesGroup;
    public TextView insertButton;
    /**
     * Set first by loadImageFromIntent and replaced by showPickedImage after a gallery pick.
     * Whatever it holds when the insert button is pressed becomes the stored item's image.
     */
    public String imagePath;
    /**
     * Id of the chip checked most recently in any of the six groups, or -1 before any check. All
     * six group listeners share it, which is how a check in one group can uncheck a chip in
     * another.
     */
    public int selectedCheckId = -1;
    public ClothingInsertViewModel viewModel;
    /**
     * Registered in onCreate. launchPicker hands it to the picker, so the result arrives in the
     * callback built by registerImagePicker.
     */
    public ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Text of the chosen chip, stored as the clothing type of the new item.
     */
    public String selectedOption;

    /**
     * The view model is created before initChips, because updateChipEnabled queries it. The
     * launcher is registered here because the Activity Result API only accepts registration before
     * the activity is started. bindViews must come before loadImageFromIntent and
     * bindClickListeners, since both dereference the view fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clothing_insert);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ClothingInsertViewModel.class);
        pickImageLauncher = registerImagePicker();
        bindViews();
        loadImageFromIntent();
        bindClickListeners();
        initChips();
    }

    /**
     * Passes every chip of the six groups: five jacket, four lower, three overcoat, four suit,
     * four shoe and four accessories, 24 in all. It runs once from onCreate, so enablement
     * reflects the stored counts at that moment only.
     */
    public final void initChips() {
        updateChipEnabled(findViewById(R.id.chip_jacket1), findViewById(R.id.chip_jacket2), findViewById(R.id.chip_jacket3), findViewById(R.id.chip_jacket4), findViewById(R.id.chip_jacket5),
                findViewById(R.id.chip_lower1), findViewById(R.id.chip_lower2), findViewById(R.id.chip_lower3), findViewById(R.id.chip_lower4), findViewById(R.id.chip_overcoat1),
                findViewById(R.id.chip_overcoat2), findViewById(R.id.chip_overcoat3), findViewById(R.id.chip_suit1), findViewById(R.id.chip_suit2), findViewById(R.id.chip_suit3),
                findViewById(R.id.chip_suit4), findViewById(R.id.chip_shoe1), findViewById(R.id.chip_shoe2), findViewById(R.id.chip_shoe3), findViewById(R.id.chip_shoe4),
                findViewById(R.id.chip_accessories1), findViewById(R.id.chip_accessories2), findViewById(R.id.chip_accessories3), findViewById(R.id.chip_accessories4));
    }

    /**
     * The callback runs when the picker returns. On RESULT_OK the selection is read from the
     * result intent and passed to loadMediaInfo. On RESULT_CANCELED the preview is cleared. Any
     * other code is ignored.
     */
    public final ActivityResultLauncher<Intent> registerImagePicker() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                final int resultCode = activityResult.getResultCode();
                if (resultCode == RESULT_OK) {
                    final ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(activityResult.getData());
                    loadMediaInfo(selectList);
                } else if (resultCode == RESULT_CANCELED) {
                    pictureView.setImageURI(null);
                }
            }
        });
    }

    /**
     * Looks up every view field by id. It must run after setContentView, or every lookup returns
     * null.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.iv_back);
        closeButton = findViewById(R.id.iv_close);
        pictureView = findViewById(R.id.iv_picture);
        jacketExpandIcon = findViewById(R.id.iv_expand_jacket);
        jacketGroup = findViewById(R.id.cg_jacket);
        lowerExpandIcon = findViewById(R.id.iv_expand_lower);
        lowerGroup = findViewById(R.id.cg_lower);
        overcoatExpandIcon = findViewById(R.id.iv_expand_overcoat);
        overcoatGroup = findViewById(R.id.cg_overcoat);
        suitExpandIcon = findViewById(R.id.iv_expand_suit);
        suitGroup = findViewById(R.id.cg_suit);
        shoeExpandIcon = findViewById(R.id.iv_expand_shoe);
        shoeGroup = findViewById(R.id.cg_shoe);
        accessoriesExpandIcon = findViewById(R.id.iv_expand_accessories);
        accessoriesGroup = findViewById(R.id.cg_accessories);
        insertButton = findViewById(R.id.btn_insert);
        pictureView = findViewById(R.id.iv_picture);
    }

    /**
     * Flips a group between GONE and VISIBLE and swaps its icon to match. A group that is
     * INVISIBLE matches neither branch and is left unchanged.
     */
    public final void toggleGroupVisibility(MultiRadioGroup group, ImageView expandIcon) {
        if (group.getVisibility() == View.GONE) {
            group.setVisibility(View.VISIBLE);
            expandIcon.setBackgroundResource(R.drawable.ic_expanded);
        } else if (group.getVisibility() == View.VISIBLE) {
            group.setVisibility(View.GONE);
            expandIcon.setBackgroundResource(R.drawable.ic_expand_pre);
        }
    }

    /**
     * Fills in missing dimensions before display. Any entry whose width or height is 0 is measured
     * from its path, as an image or as a video according to its MIME type. Other types keep their
     * zero size. For example, an image entry reported as 0 by 0 ends up with the measured size of
     * the file.
     */
    public final void loadMediaInfo(ArrayList<LocalMedia> selectList) {
        for (LocalMedia media : selectList) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageSize.getWidth());
                    media.setHeight(imageSize.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(imageSize.getWidth());
                    media.setHeight(imageSize.getHeight());
                }
            }
        }
        // Posts the display step to the UI thread, since it touches pictureView. Called from the
        // UI thread, runOnUiThread runs the action at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first selected entry is shown and kept.
                showPickedImage(selectList.get(0));
            }
        });
    }

    /**
     * Uses each chip's visible text as the clothing-type key for the view model. For example, a
     * type whose lookup returns 4 stored items gets its chip disabled, and one with 3 stays
     * enabled.
     */
    public final void updateChipEnabled(RadioButton... radioButtons) {
        for (RadioButton radioButton : radioButtons) {
            // A type that already holds four items can't take another
            if (viewModel.getClothesByType(radioButton.getText().toString()).size() >= 4) {
                radioButton.setEnabled(false);
            } else {
                radioButton.setEnabled(true);
            }
        }
    }

    /**
     * forResult starts the configured picker through pickImageLauncher, so the selection comes
     * back through the callback from registerImagePicker.
     */
    public final void launchPicker(PictureSelectionModel config) {
        config.forResult(pickImageLauncher);
    }

    /**
     * getAvailablePath supplies the path that is both previewed and later saved with the item.
     */
    public final void showPickedImage(LocalMedia media) {
        imagePath = media.getAvailablePath();
        pictureView.setImageURI(Uri.parse(imagePath));
    }

    /**
     * Each handler does its work first and reports the click to the analytics helper afterwards.
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Asks for confirmation before leaving. onBack closes the activity, and onCancel
                // only dismisses the dialog.
                BackDialog backDialog = new BackDialog(ClothingInsertActivity.this);
                backDialog.setListener(new BackDialog.BackListener() {
                    @Override
                    public void onBack() {
                        ClothingInsertActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                        backDialog.cancel();
                    }
                });
                backDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the gallery restricted to images, with Glide rendering thumbnails. The
                // result reaches pickImageLauncher's callback.
                PictureSelectionModel request = PictureSelector.create(ClothingInsertActivity.this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine());
                launchPicker(request);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        jacketExpandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleGroupVisibility(jacketGroup, jacketExpandIcon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lowerExpandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleGroupVisibility(lowerGroup, lowerExpandIcon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        overcoatExpandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleGroupVisibility(overcoatGroup, overcoatExpandIcon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        suitExpandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleGroupVisibility(suitGroup, suitExpandIcon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shoeExpandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleGroupVisibility(shoeGroup, shoeExpandIcon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        accessoriesExpandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleGroupVisibility(accessoriesGroup, accessoriesExpandIcon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Takes the first group with a checked chip, in the order jacket, lower, overcoat,
                // accessories, shoe, suit. Its chip id is resolved to the RadioButton to read its
                // text.
                if (jacketGroup.getCheckId() != -1) {
                    RadioButton selectedRadioButton = findViewById(jacketGroup.getCheckId());
                    selectedOption = selectedRadioButton.getText().toString();
                } else if (lowerGroup.getCheckId() != -1) {
                    RadioButton selectedRadioButton = findViewById(lowerGroup.getCheckId());
                    selectedOption = selectedRadioButton.getText().toString();
                } else if (overcoatGroup.getCheckId() != -1) {
                    RadioButton selectedRadioButton = findViewById(overcoatGroup.getCheckId());
                    selectedOption = selectedRadioButton.getText().toString();
                } else if (accessoriesGroup.getCheckId() != -1) {
                    RadioButton selectedRadioButton = findViewById(accessoriesGroup.getCheckId());
                    selectedOption = selectedRadioButton.getText().toString();
                } else if (shoeGroup.getCheckId() != -1) {
                    RadioButton selectedRadioButton = findViewById(shoeGroup.getCheckId());
                    selectedOption = selectedRadioButton.getText().toString();
                } else if (suitGroup.getCheckId() != -1) {
                    RadioButton selectedRadioButton = findViewById(suitGroup.getCheckId());
                    selectedOption = selectedRadioButton.getText().toString();
                } else {
                    // Nothing is checked in any group, so a message is shown and nothing is
                    // written. The click is still reported before returning.
                    Toast.makeText(ClothingInsertActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The new item pairs the current imagePath with the chosen type. After the insert
                // a message is shown and the activity closes.
                ClothingDatabase database = ClothingDatabase.getInstance(getApplicationContext());
                database.getClothingDao().insert(new ClothingItem(imagePath, selectedOption));
                Toast.makeText(ClothingInsertActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Keeps one chip checked across all groups. If the newly checked id differs from
        // selectedCheckId, the chip stored there is unchecked and the new id is stored. For
        // example, with jacket chip A stored, checking shoe chip B unchecks A and stores B.
        // Rechecking the stored id changes nothing.
        jacketGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectedCheckId != checkedId) {
                    if (selectedCheckId != -1) {
                        RadioButton oldChecked = findViewById(selectedCheckId);
                        oldChecked.setChecked(false);
                    }
                    selectedCheckId = checkedId;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // The accessories, shoe, suit, lower and overcoat listeners below repeat the jacket rule
        // against the same shared selectedCheckId.
        accessoriesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectedCheckId != checkedId) {
                    if (selectedCheckId != -1) {
                        RadioButton oldChecked = findViewById(selectedCheckId);
                        oldChecked.setChecked(false);
                    }
                    selectedCheckId = checkedId;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        shoeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectedCheckId != checkedId) {
                    if (selectedCheckId != -1) {
                        RadioButton oldChecked = findViewById(selectedCheckId);
                        oldChecked.setChecked(false);
                    }
                    selectedCheckId = checkedId;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        suitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectedCheckId != checkedId) {
                    if (selectedCheckId != -1) {
                        RadioButton oldChecked = findViewById(selectedCheckId);
                        oldChecked.setChecked(false);
                    }
                    selectedCheckId = checkedId;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        lowerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectedCheckId != checkedId) {
                    if (selectedCheckId != -1) {
                        RadioButton oldChecked = findViewById(selectedCheckId);
                        oldChecked.setChecked(false);
                    }
                    selectedCheckId = checkedId;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        overcoatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectedCheckId != checkedId) {
                    if (selectedCheckId != -1) {
                        RadioButton oldChecked = findViewById(selectedCheckId);
                        oldChecked.setChecked(false);
                    }
                    selectedCheckId = checkedId;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Shows the picture handed over by the launching intent, keyed by the decoded extra name.
     * Called after bindViews, because Glide needs pictureView to exist.
     */
    public final void loadImageFromIntent() {
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra(StringDecoder.decode(""));
            try {
                Glide.with(pictureView).load(imagePath).into(pictureView);
            } catch (Exception e) {
                // the preview is optional; failures are ignored
            }
        }
    }
}
