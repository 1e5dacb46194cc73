/*
 * Signs in, opens the edit-profile screen, picks an avatar and renames the user, then reads both
 * back from the server. The avatar comes from AvatarPickerBottomSheet, found by its fragment tag
 * once the main looper has run the transaction. The sheet's items must grow to the server
 * catalogue's three before a tile is tapped. Saving finishes the screen. A fresh login then shows
 * the new name and avatar id, and ProfilePhotoHelper shows the same id locally.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.utils.ProfilePhotoHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Edit profile as the dashboard opens it: pick an avatar from the server's catalogue, rename, save; the server and the session keep both. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    @Test
    public void renameAndAvatarAreSaved() throws Exception {
        LoginData login = TestServer.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra("title", "Profile");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The name field starts with the signed-in account's name.
        assertEquals("Test Reader", screen.mEdtFullName.getText().toString());

        TestServer.tap(screen.camera);
        // The sheet is added by a posted fragment transaction, so the looper must run before the
        // tag lookup can find it.
        ShadowLooper.idleMainLooper();
        AvatarPickerBottomSheet sheet = (AvatarPickerBottomSheet) screen.getSupportFragmentManager().findFragmentByTag("avatar_picker");
        // Waiting for three items avoids tapping a tile from the smaller local list.
        TestServer.await(() -> sheet.items.size() == 3);          // the server's catalogue replaced the local one
        RecyclerView grid = sheet.requireView().findViewById(R.id.rv_avatar);
        TestServer.tap(grid.getChildAt(0));                          // the male tab holds the server's one male avatar
        TestServer.tap(sheet.confirmButton);

        screen.mEdtFullName.setText("Renamed Reader");
        TestServer.tap(screen.findViewById(R.id.btnSave));
        // The screen finishes only after the server accepts the save, so the login below sees new
        // values.
        TestServer.await(screen::isFinishing);
        JSONObject saved = TestServer.post(TestServer.API + "login", "email", login.getEmail(), "password", "secret1").getJSONObject("data");
        assertEquals("Renamed Reader", saved.getString("name"));
        assertEquals("m01", saved.getString("avatar_id"));
        // The local session must hold the same avatar id as the server.
        assertEquals("m01", ProfilePhotoHelper.currentAvatarId());
    }
}
