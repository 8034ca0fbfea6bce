/*
 * Checks three dialogs inside a Robolectric activity. The add-garment dialog and the back dialog
 * each pass their two buttons on to a listener, and every callback writes to one shared list, so
 * the order of the list shows which callback each click reached. The wheel dialog is expected to
 * fail while it is being constructed.
 */
package com.lanbefen.greatweather.page.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.zallerix.branch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DressDialogsTest {

    @Test
    public void addAndBackDialogsPassTheirButtonsOnAndTheWheelDialogStopsAtItsHiddenColours() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both listeners append to this list, so one equality check covers all four clicks and
        // their order.
        List<String> calls = new ArrayList<>();
        AddClothingDialog add = new AddClothingDialog(host);
        add.setListener(new AddClothingDialog.AddClothingListener() {
            @Override
            public void onCamera() {
                calls.add("camera");
            }

            @Override
            public void onAlbum() {
                calls.add("album");
            }
        });
        // The clicks come after show(), so the buttons are looked up on a dialog that is on
        // screen.
        add.show();
        // Album is clicked before camera, the reverse of the order the listener declares them, so
        // swapped wiring would fail the expected list.
        add.findViewById(R.id.btn_album).performClick();
        add.findViewById(R.id.btn_camera).performClick();
        BackDialog back = new BackDialog(host);
        back.setListener(new BackDialog.BackListener() {
            @Override
            public void onBack() {
                calls.add("back");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        back.show();
        back.findViewById(R.id.btn_back).performClick();
        back.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Arrays.asList("album", "camera", "back", "cancel"), calls);

        // SelectDialog styles its buttons in its constructor from hidden colour strings (SelectDialog.java:92)
        StringIndexOutOfBoundsException e = assertThrows(StringIndexOutOfBoundsException.class, () -> new SelectDialog(host));
        // Matching parseColor anywhere in the stack ties the exception to colour parsing rather
        // than to some other string operation in the constructor.
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("parseColor")));
    }
}
