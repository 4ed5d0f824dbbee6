/*
 * Drives the coping strategies screen from the drawer and picks one of its three tabs: index 0 for
 * presets, 1 for own strategies and 2 for saved quotes. Each test opens a tab with openTab and
 * reaches the tab's current child page through page, which scans the tab fragment's child fragment
 * manager. When the shown page swaps between editor and list, editor and listShowing wait for the
 * new one. Results are checked on the pager's page views through texts and in the table through
 * stored. Actions in a page's floating menu are reached through tap, which expands the menu before
 * the click.
 */
package com.braveto.copingstrategy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.dao.CopingStrategyDao;
import com.braveto.db.dao.QuoteDao;
import com.braveto.db.model.CopingStrategy;
import com.braveto.db.model.Quote;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coping strategies screen from the drawer: preset strategies, own strategies with their
 * editor, and favourite quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class CopingStrategiesTest {

    @Test
    public void presetPagesShowNameTextAndImageAndDotsTurnThePages() throws Exception {
        CopingStrategiesTabsFragment tabs = openTab(AppDriver.start(), 0);
        DefaultStrategiesFragment presets = page(tabs, DefaultStrategiesFragment.class);
        ViewPager pager = pager(presets);
        // The adapter holds eight preset pages, but texts reads only the pages the pager has built
        // as child views, so the checks below use contains rather than whole lists.
        assertEquals(8, pager.getAdapter().getCount());
        assertTrue(texts(pager, R.id.cs_title).contains(presets.getString(R.string.strategy1_name)));
        assertTrue(texts(pager, R.id.cs_text).contains(presets.getString(R.string.strategy1_text)));
        // The drawable may arrive after the page view, so the test waits for it before reading
        // which resource it was created from.
        ImageView image = pager.getChildAt(0).findViewById(R.id.cs_imageview);
        AppDriver.waitFor(() -> image.getDrawable() != null);
        assertEquals(R.drawable.cs_1_divert_thoughts, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Dot indices count from zero while the string names count from one: dot 3 turns to the
        // fourth page, whose title is strategy4_name.
        dot(presets, 3).performClick();
        AppDriver.idle();

        assertEquals(3, pager.getCurrentItem());
        assertTrue(texts(pager, R.id.cs_title).contains(presets.getString(R.string.strategy4_name)));
        // Only the current page's dot is lit, and dot 0, the page left behind, is unlit again.
        assertEquals(R.drawable.pageview_indicator_bulb_lit, shadowOf(dot(presets, 3).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pageview_indicator_bulb_unlit, shadowOf(dot(presets, 0).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newStrategyIsSavedListedEditedAndDeleted() throws Exception {
        CopingStrategiesTabsFragment tabs = openTab(AppDriver.start(), 1);
        // no strategies yet: the tab goes straight to the editor
        save(editor(tabs), "Walk", "Go for a walk");
        CopingStrategyListFragment list = listShowing(tabs, "Walk");
        assertEquals("Go for a walk", stored().get(0).getText());
        // A strategy without a photo shows the same picture as the first preset.
        ImageView image = pager(list).getChildAt(0).findViewById(R.id.cs_imageview);
        AppDriver.waitFor(() -> image.getDrawable() != null);
        assertEquals(R.drawable.cs_1_divert_thoughts, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Edit opens the editor filled from the shown strategy, as the name check below proves.
        tap(list, R.id.cs_fabmenu_edit);
        CopingStrategyEditFragment editor = editor(tabs);
        assertEquals("Walk", ((EditText) editor.getView().findViewById(R.id.cs_new_name_edittext)).getText().toString());
        ((EditText) editor.getView().findViewById(R.id.cs_new_text_edittext)).setText("");
        // The text field was emptied above and save enters an empty name, so the list still shows
        // Walk and only the text changes; the size check shows the edit replaced the row rather
        // than adding one.
        save(editor, "", "Go for a long walk");
        list = listShowing(tabs, "Walk");
        assertEquals(1, stored().size());
        assertEquals("Go for a long walk", stored().get(0).getText());

        tap(list, R.id.cs_fabmenu_delete);
        // Delete finishes after the tap returns, so the test waits until the table is empty.
        AppDriver.waitFor(() -> stored().isEmpty());
        // the last one gone: the editor again
        editor(tabs);
    }

    @Test
    public void addFromTheListSwapsInAnEmptyEditorAndSavingReturnsToTheList() throws Exception {
        MainActivity main = AppDriver.start();
        // The row is inserted before the tab opens, so the tab shows the list, not the editor.
        CopingStrategy strategy = new CopingStrategy();
        strategy.setName("Music");
        strategy.setText("Play a song");
        new CopingStrategyDao().insert(strategy);
        CopingStrategiesTabsFragment tabs = openTab(main, 1);
        CopingStrategyListFragment list = listShowing(tabs, "Music");

        // Add swaps in an empty editor even though a strategy exists.
        tap(list, R.id.cs_fabmenu_add);
        CopingStrategyEditFragment editor = editor(tabs);
        assertEquals("", ((EditText) editor.getView().findViewById(R.id.cs_new_name_edittext)).getText().toString());
        save(editor, "Breathe", "Breathe slowly");

        list = listShowing(tabs, "Breathe");
        // The new strategy is the first page, ahead of the older one.
        assertEquals(Arrays.asList("Breathe", "Music"), texts(pager(list), R.id.cs_title));
        assertEquals(2, stored().size());
    }

    @Test
    public void galleryPhotoWarnsWhenPresentIsSharedAndDeletedWithTheStrategy() throws Exception {
        MainActivity main = AppDriver.start();
        // Both permissions are granted up front so the picture buttons reach their intents without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A gallery activity with an ACTION_PICK filter for content data gives the pick intent an
        // activity to resolve to.
        ComponentName gallery = new ComponentName("gallery", "gallery.Pick");
        IntentFilter pickImage = new IntentFilter(Intent.ACTION_PICK);
        pickImage.addCategory(Intent.CATEGORY_DEFAULT);
        pickImage.addDataScheme("content");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(gallery, pickImage);
        // A real 40 by 30 JPEG in the cache directory is what the gallery result hands back.
        File picked = new File(main.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CopingStrategiesTabsFragment tabs = openTab(main, 1);
        CopingStrategyEditFragment editor = editor(tabs);

        editor.getView().findViewById(R.id.fd_add_picture_button).performClick();
        // The add button starts the pick for a result, and the test answers it with the file URI
        // as if the user had chosen it.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.idle();
        assertEquals(main.getString(R.string.fd_picture_added),
                ((TextView) editor.getView().findViewById(R.id.fd_picture_info)).getText().toString());
        // a strategy holds one photo: another one is refused with a warning
        editor.getView().findViewById(R.id.fd_take_picture_button).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal dialog reuses the picture-added text as its message.
        assertEquals(main.getString(R.string.fd_picture_added), shadowOf(warning).getMessage().toString());
        warning.dismiss();
        save(editor, "Photo", "Look at it");

        CopingStrategyListFragment list = listShowing(tabs, "Photo");
        // The stored path points at a copy the app keeps, not at the picked file, and that copy is
        // shown in place of the default picture.
        File photo = new File(stored().get(0).getPhotoPath());
        assertTrue(photo.exists());
        assertNotEquals(picked, photo);
        ImageView image = pager(list).getChildAt(0).findViewById(R.id.cs_imageview);
        AppDriver.waitFor(() -> image.getDrawable() != null);
        assertNotEquals(R.drawable.cs_1_divert_thoughts, shadowOf(image.getDrawable()).getCreatedFromResId());

        tap(list, R.id.cs_fabmenu_share);
        // Share goes through a chooser; the wrapped intent carries the strategy text and the photo
        // as a JPEG stream whose last segment is the stored copy's name.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Look at it", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/jpeg", share.getType());
        assertEquals(photo.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        tap(list, R.id.cs_fabmenu_delete);
        // Deleting the strategy also removes its photo file.
        AppDriver.waitFor(() -> stored().isEmpty() && !photo.exists());
    }

    @Test
    public void cameraStartsOnceThePermissionIsGrantedAndItsPhotoIsSaved() throws Exception {
        MainActivity main = AppDriver.start();
        // No permissions are granted here, so the camera button has to ask first.
        ComponentName camera = new ComponentName("camera", "camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capture);
        CopingStrategiesTabsFragment tabs = openTab(main, 1);
        CopingStrategyEditFragment editor = editor(tabs);

        editor.getView().findViewById(R.id.fd_take_picture_button).performClick();
        // Before the grant, the capture intent must not have been started.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request is only recorded, so the test grants what was asked and delivers the result
        // by hand, with two PERMISSION_GRANTED values.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent shot = shadowOf(main).getNextStartedActivityForResult().intent;
        // The camera writes into the EXTRA_OUTPUT URI, so the result carries no data and the
        // stored photo's name must match that URI's last segment.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, null);
        AppDriver.idle();
        assertEquals(main.getString(R.string.fd_picture_taken),
                ((TextView) editor.getView().findViewById(R.id.fd_picture_info)).getText().toString());
        save(editor, "Snap", "A photo");
        listShowing(tabs, "Snap");
        assertEquals(output.getLastPathSegment(), new File(stored().get(0).getPhotoPath()).getName());
    }

    @Test
    public void savedQuotesShowSharesTextAndDeleteRemovesTheCurrentOne() throws Exception {
        MainActivity main = AppDriver.start();
        QuoteDao quotes = new QuoteDao();
        // quote(text, image) stores indices, not strings: texts 2 and 5 point into
        // quotesTextArray.
        quotes.insert(quote(2, 4));
        quotes.insert(quote(5, 1));
        String[] texts = main.getResources().getStringArray(R.array.quotesTextArray);
        CopingStrategiesTabsFragment tabs = openTab(main, 2);
        // Both quotes must be built as pages before their texts are read.
        AppDriver.waitFor(() -> page(tabs, CopingStrategyFragment.class) != null
                && pager(page(tabs, CopingStrategyFragment.class)).getChildCount() == 2);
        CopingStrategyFragment favorites = page(tabs, CopingStrategyFragment.class);
        assertEquals(Arrays.asList(texts[2], texts[5]), texts(pager(favorites), R.id.cs_text));
        // The favourites menu has no add action.
        assertNull(favorites.getView().findViewById(R.id.cs_fabmenu_add));

        // Share acts on the current page, the first quote.
        tap(favorites, R.id.cs_fabmenu_share);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(texts[2], share.getStringExtra(Intent.EXTRA_TEXT));

        tap(favorites, R.id.cs_fabmenu_delete);
        // Deleting the current quote leaves the one with text index 5, and the pager drops the
        // removed page.
        AppDriver.waitFor(() -> quotes.getAll().size() == 1);
        assertEquals(5, (int) quotes.getAll().get(0).getText());
        assertEquals(Arrays.asList(texts[5]), texts(pager(favorites), R.id.cs_text));

        // With the last quote gone, share and delete have nothing to act on.
        tap(favorites, R.id.cs_fabmenu_delete);
        AppDriver.waitFor(() -> quotes.getAll().isEmpty());
        // The earlier share intent was already taken by getNextStartedActivity, so null below
        // means that share and delete on the empty screen started nothing new.
        tap(favorites, R.id.cs_fabmenu_share);
        tap(favorites, R.id.cs_fabmenu_delete);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Quote quote(int text, int image) {
        Quote quote = new Quote();
        quote.setText(text);
        quote.setImage(image);
        return quote;
    }

    /** Opens the screen from the drawer and taps the tab. */
    private static CopingStrategiesTabsFragment openTab(MainActivity main, int index) {
        CopingStrategiesTabsFragment tabs = (CopingStrategiesTabsFragment) AppDriver.open(main, R.id.coping_strategies);
        ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabAt(index).select();
        AppDriver.idle();
        return tabs;
    }

    /** The shown page fragment of the given type, or null. */
    private static <T extends Fragment> T page(CopingStrategiesTabsFragment tabs, Class<T> type) {
        // The first match wins, and fragments that are not added or have no view yet are skipped,
        // so a page being swapped out is not returned.
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static CopingStrategyEditFragment editor(CopingStrategiesTabsFragment tabs) {
        // The editor replaces the list as a child fragment after the tap, not at once, hence the
        // wait.
        AppDriver.waitFor(() -> page(tabs, CopingStrategyEditFragment.class) != null);
        return page(tabs, CopingStrategyEditFragment.class);
    }

    private static CopingStrategyListFragment listShowing(CopingStrategiesTabsFragment tabs, String name) {
        // Waits until the list page exists and one of its built pages shows the name, which means
        // the save has reached the list.
        AppDriver.waitFor(() -> page(tabs, CopingStrategyListFragment.class) != null
                && texts(pager(page(tabs, CopingStrategyListFragment.class)), R.id.cs_title).contains(name));
        return page(tabs, CopingStrategyListFragment.class);
    }

    /**
     * Types into both fields and presses save; callers pass an empty name when the field should
     * keep its text.
     */
    private static void save(CopingStrategyEditFragment editor, String name, String text) {
        AppDriver.type(editor.getView().findViewById(R.id.cs_new_name_edittext), name);
        AppDriver.type(editor.getView().findViewById(R.id.cs_new_text_edittext), text);
        editor.getView().findViewById(R.id.cs_new_save_button).performClick();
        AppDriver.idle();
    }

    private static void tap(Fragment page, int button) {
        ((FloatingActionsMenu) page.getView().findViewById(R.id.cs_fabmenu)).expand();
        page.getView().findViewById(button).performClick();
        AppDriver.idle();
    }

    private static List<CopingStrategy> stored() {
        // A new DAO on each call reads the table as it is now.
        return new CopingStrategyDao().getAll();
    }

    private static ViewPager pager(Fragment page) {
        return page.getView().findViewById(R.id.coping_strategy_pager);
    }

    private static ImageView dot(Fragment page, int index) {
        // The indicator container's children are the dot images, indexed from zero.
        return (ImageView) ((ViewGroup) page.getView().findViewById(R.id.pager_indicator_container)).getChildAt(index);
    }

    /** The texts of the given view on the pager's pages, in page order. */
    private static List<String> texts(ViewPager pager, int id) {
        List<String> texts = new ArrayList<>();
        // Only child views that exist are read, so pages far from the current one are missing from
        // long pagers.
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
