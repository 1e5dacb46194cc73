/*
 * Drives the admin staff screen against the test server: accounts are registered over HTTP, one is
 * made staff, and the login is saved locally so the screen opens as that user. post sends form
 * fields and returns the JSON reply, and register and signIn build on it. rows and waitFor read
 * the screen by collecting every TextView text under its content and polling the main looper until
 * a condition holds.
 */
package com.selnotra.notestore

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.selnotra.notestore.models.response.LoginData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The admin's staff list as the studio's admin row opens it, through the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ManageStaffActivityTest {

    /**
     * Fields are sent form-encoded, with only the values URL-encoded. For a status of 400 or more
     * the body comes from errorStream, because getInputStream throws on error codes, so error
     * replies are still parsed as JSON.
     */
    private fun post(url: String, vararg fields: Pair<String, String>): JSONObject {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { o -> o.write(fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray()) }
        val body = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return JSONObject(body)
    }

    /**
     * The name sent is the part before the at sign, so an address starting admin42@ registers as
     * admin42; the new id is read from data.user_id.
     */
    private fun register(email: String): Int =
        post("https://backend.example/public/api/register", "email" to email, "password" to "secret1", "name" to email.substringBefore('@'))
            .getJSONObject("data").getInt("user_id")

    /**
     * Saves the login locally from a hand-built LoginData without contacting the server, so the id
     * passed must be the one register returned for the screen to act as that account.
     */
    private fun signIn(id: Int, email: String) =
        BookBoard.saveLogin(Gson().fromJson("""{"id":$id,"email":"$email","name":"x"}""", LoginData::class.java))

    /**
     * Depth-first in child order; EditText is a TextView, so typed text is collected too.
     */
    private fun rows(screen: ManageStaffActivity): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: android.view.View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(screen.content)
        return texts
    }

    /**
     * Up to 100 rounds of idling the main looper and sleeping 50 ms, about five real seconds; it
     * returns the texts whether or not the condition held, leaving the verdict to the caller's
     * assertion.
     */
    private fun waitFor(screen: ManageStaffActivity, what: (List<String>) -> Boolean): List<String> {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (what(rows(screen))) return rows(screen)
            Thread.sleep(50)
        }
        return rows(screen)
    }

    @Test
    fun staffAddsAnotherAccountToTheStaffList() {
        // The nanosecond stamp gives each run new addresses, so registering does not meet accounts
        // made by earlier runs.
        val stamp = System.nanoTime()
        val admin = "admin$stamp@example.com"
        val writer = "writer$stamp@example.com"
        val adminId = register(admin)
        register(writer)
        // Makes the admin staff on the server before the screen is built, so its first load
        // already lists the admin.
        post("https://backend.example/__replacement/staff", "email" to admin)
        signIn(adminId, admin)

        val screen = Robolectric.buildActivity(ManageStaffActivity::class.java).setup().get()
        assertTrue(waitFor(screen) { admin in it }.contains(admin))
        assertTrue(writer !in rows(screen))

        // Relies on the first child of content being the add card, whose inner layout holds the
        // address field at index 0 and the add button at index 1.
        val card = screen.content.getChildAt(0).findViewById<LinearLayout>(R.id.inner)
        (card.getChildAt(0) as EditText).setText(writer)
        TestServer.tap(card.getChildAt(1) as MaterialButton)
        assertTrue(waitFor(screen) { writer in it }.contains(writer))
    }

    @Test
    fun anAccountThatIsNotStaffSeesNoList() {
        val stamp = System.nanoTime()
        val email = "reader$stamp@example.com"
        signIn(register(email), email)
        val screen = Robolectric.buildActivity(ManageStaffActivity::class.java).setup().get()
        // A condition that never holds runs all 100 rounds, giving any reply time to arrive before
        // the child count is checked.
        waitFor(screen) { false }
        assertEquals(0, screen.content.childCount)
    }
}
