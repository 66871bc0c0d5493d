/*
 * Exercises the custom-sticker editor on a template sticker. One test adds text, checks the
 * empty-text toast, the live preview and the colour panel, and shows that a colour picked and then
 * left with back does not change the added text. It then saves and checks the backend for one
 * custom sticker owned by the signed-in user, with a stored image, and checks that the template's
 * use count rises by one. The other test checks that a swatch's position in the panel picks the
 * matching colour resource. Both reach the screen through open, which waits for the template
 * picture before any tap.
 */
package com.melterio.album.view.activity;

import static com.melterio.album.view.fragment.GalleryFragmentTest.await;
import static com.melterio.album.view.fragment.GalleryFragmentTest.stickers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.AppHarness;
import com.melterio.album.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;
import backend.StickerApi;

/**
 * 定制贴图: nothing in the app creates the custom-sticker list that starts CustomActivity, so the
 * screen is started by intent, as that list would start it, with a template.
 */
public class CustomActivityTest extends AppHarness {

    @Test
    public void textStickerIsSavedAsMine() {
        // The signed-in user is kept so the saved sticker's owner can be compared with user.id.
        Backend.User user = signIn("13900000021");
        StickerApi.Sticker template = stickers().stickers(StickerApi.TEMPLATE).get(0);
        // The use count is read before the screen opens; the last step waits for exactly one more
        // than this.
        int uses = template.useCount;
        CustomActivity screen = open(template);

        screen.findViewById(R.id.tv_tab_edit).performClick();
        await(() -> screen.findViewById(R.id.et_content).isShown());
        screen.findViewById(R.id.iv_content_confirm).performClick();
        // Confirming with an empty text field must only toast, not add anything; the later confirm
        // is the one that adds the text.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("开业大吉");
        TextView preview = screen.findViewById(R.id.tv_content);
        assertEquals("开业大吉", preview.getText().toString());
        await(() -> true);
        screen.findViewById(R.id.tv_color).performClick();
        RecyclerView colours = screen.findViewById(R.id.mRecyclerView);
        // More than three swatches must be laid out before child 3 can be tapped.
        await(() -> colours.isShown() && colours.getChildCount() > 3);
        int before = preview.getCurrentTextColor();
        colours.getChildAt(3).performClick();
        // Only a change of colour is checked here, not which colour swatch 3 gives.
        assertTrue(before != preview.getCurrentTextColor());
        screen.findViewById(R.id.iv_content_confirm).performClick();
        await(() -> !screen.findViewById(R.id.ll_bottom).isShown());
        screen.findViewById(R.id.ll_root).performClick();
        await(() -> screen.findViewById(R.id.ll_save).isShown());
        // A colour picked in the panel and left with back leaves the added text as it was.
        Object added = ReflectionHelpers.getField(screen, "currentTextObj");
        int colour = ReflectionHelpers.getField(added, "color");
        screen.findViewById(R.id.tv_tab_edit).performClick();
        await(() -> screen.findViewById(R.id.et_content).isShown());
        screen.findViewById(R.id.tv_color).performClick();
        await(colours::isShown);
        colours.getChildAt(5).performClick();
        // Back is sent straight to onKeyDown while swatch 5 is picked but not confirmed; the
        // assertion after it expects the object's colour to be unchanged.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(colour, (int) ReflectionHelpers.getField(added, "color"));

        screen.findViewById(R.id.tv_save).performClick();
        // Saving has finished once the latest dialog contains a view with the success text; find
        // searches that dialog's decor view.
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "定制成功") != null);
        // Exactly one sticker of the custom kind must exist, because each test signs in its own
        // user.
        List<StickerApi.Sticker> made = stickers().stickers(StickerApi.CUSTOM);
        assertEquals(1, made.size());
        assertEquals(user.id, made.get(0).ownerId);
        assertNotNull(server().stored(made.get(0).image));
        // The template's use count is polled, so the test waits until it reads uses + 1 and the
        // screen is finishing.
        await(() -> template.useCount == uses + 1 && screen.isFinishing());
    }

    @Test
    public void eachSwatchGivesItsOwnColour() {
        signIn("13900000022");
        CustomActivity screen = open(stickers().stickers(StickerApi.TEMPLATE).get(0));
        screen.findViewById(R.id.tv_tab_edit).performClick();
        await(() -> screen.findViewById(R.id.et_content).isShown());
        screen.findViewById(R.id.tv_color).performClick();
        RecyclerView colours = screen.findViewById(R.id.mRecyclerView);
        // At least 24 swatches must be laid out so that child 23 exists.
        await(() -> colours.isShown() && colours.getChildCount() > 23);
        TextView preview = screen.findViewById(R.id.tv_content);
        colours.getChildAt(14).performClick();
        // Swatch position maps to the colour resource of the same number: child 14 gives
        // z_color_14 and child 23 gives z_color_23.
        assertEquals(screen.getColor(R.color.z_color_14), preview.getCurrentTextColor());
        colours.getChildAt(23).performClick();
        assertEquals(screen.getColor(R.color.z_color_23), preview.getCurrentTextColor());
    }

    /** The screen with that template, its picture loaded. */
    private static CustomActivity open(StickerApi.Sticker template) {
        // The template is passed as its full image URL and its id as a string, in the extras named
        // img_url and mMid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class)
                .putExtra("img_url", server().fullUrl(template.image))
                .putExtra("mMid", String.valueOf(template.id));
        CustomActivity screen = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
        LinearLayout canvas = screen.findViewById(R.id.mainLayout);
        // The canvas counts as ready once mainLayout has exactly one child.
        await(() -> canvas.getChildCount() == 1);
        return screen;
    }
}
