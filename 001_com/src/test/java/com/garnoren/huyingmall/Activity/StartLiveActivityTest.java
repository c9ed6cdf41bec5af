/*
 * Walks the start-live screen from an empty form to an opened room. Starting without a cover is
 * refused, the cover comes back from the picture picker, the type is chosen on LiveTypeActivity,
 * and a title completes the form. The test hands the picker's and the type screen's results back
 * by hand with receiveResult, since Robolectric does not return them itself. The final asserts
 * read the room passed to AnchorActivity and the server's live_rooms table.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import app.common.util.prefs.PreferenceUtils;

public class StartLiveActivityTest extends AppTestBase {

    @Test
    public void coverTitleAndPickedTypeOpenTheRoom() throws Exception {
        // A saved token lets the screen's requests go through as token-user-1.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        StartLiveActivity start = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        start.findViewById(R.id.tv_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请设置直播封面", ShadowToast.getTextOfLatestToast());

        // A three-byte temp file is the picked cover. Its compress path is what the screen
        // uploads, as the byte comparison below shows.
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(cover.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        start.findViewById(R.id.iv_live_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = nextStarted();
        // Returns the picked list to the screen as if the picker had answered the request.
        shadowOf(start).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        start.findViewById(R.id.tv_live_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Peeks rather than pops, so the request stays for follow to build the type screen from,
        // and its intent can carry the result back.
        ShadowActivity.IntentForResult request = shadowOf(start).peekNextStartedActivityForResult();
        LiveTypeActivity types = follow(LiveTypeActivity.class);
        RecyclerView list = types.findViewById(R.id.rv_live);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The second row shows as 美食 and is stored with l_type "2".
        row(list, 1).performClick();
        shadowOf(start).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("美食", ((TextView) start.findViewById(R.id.tv_live_type)).getText().toString());

        ((EditText) start.findViewById(R.id.et_live_title)).setText("今晚试吃");
        start.findViewById(R.id.tv_start).performClick();
        LiveListData room = (LiveListData) follow(AnchorActivity.class).getIntent().getSerializableExtra("LiveListData");
        assertEquals("今晚试吃", room.getrTitle());
        // The room's head image URL serves the uploaded cover, byte for byte the three bytes
        // written above.
        try (InputStream in = new URL(room.getrHeadimg()).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
        // The created room is the second entry of live_rooms, with the picked row's type.
        assertEquals("2", server.store().getJSONArray("live_rooms").getJSONObject(1).getString("l_type"));
    }
}
