/*
 * Gives subclasses up-button handling that behaves like the back button.
 */
package app.vpn.client.ui

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that show an action bar with an up button: up leaves the screen.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the action bar's up button; other items go to the default handling.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
