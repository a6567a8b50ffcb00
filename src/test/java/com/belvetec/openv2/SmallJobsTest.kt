/*
 * Covers small parts, one test each: QR decoding from a drawn bitmap, the list of installed apps,
 * the card item binding, the web screen with its session cookie, and Java serialization of a store
 * item. All run on Robolectric's application and shadows. The web test first logs in through the
 * panel, then stops the panel before opening the page.
 */
package com.belvetec.openv2

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.CardItemBinding
import app.databinding.CardItemBindingImpl
import app.listener.ClickListener
import app.scan.BarcodeDecoder
import app.scan.InternetAppsLoader
import com.belvetec.openv2.custom.bean.V2StoreItem
import com.belvetec.openv2.custom.ui.HomeActivity
import com.belvetec.openv2.custom.ui.MyWebActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class SmallJobsTest {
    @Test
    fun decodesAQrCodeAndNothingFromABlankBitmap() {
        val matrix = QRCodeWriter().encode("vmess://node", BarcodeFormat.QR_CODE, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Paints the bit matrix one pixel at a time, black where a module is set, so the decoder
        // sees a plain image.
        for (x in 0 until 200) for (y in 0 until 200) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        assertEquals("vmess://node", BarcodeDecoder.decode(bitmap))
        bitmap.eraseColor(Color.WHITE)
        // An all-white image holds no code, and decode gives null rather than throwing.
        assertNull(BarcodeDecoder.decode(bitmap))
    }

    @Test
    fun listsTheAppsThatRequestInternetAndTheSystem() {
        val app = RuntimeEnvironment.getApplication()
        // Three packages: one asks for INTERNET, one only for CAMERA, and the package android asks
        // for no permissions at all.
        for ((name, permissions) in listOf("com.example.net" to arrayOf("android.permission.INTERNET"),
                "com.example.offline" to arrayOf("android.permission.CAMERA"), "android" to null)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                requestedPermissions = permissions
                // Only android gets FLAG_SYSTEM, which isSystemApp must reflect.
                applicationInfo = ApplicationInfo().apply { packageName = name; flags = if (name == "android") ApplicationInfo.FLAG_SYSTEM else 0 }
            })
        }
        // InternetAppsLoader is the Observable's source, and toBlocking().first() waits for the
        // first list it emits.
        val apps = Observable.create(InternetAppsLoader(app)).toBlocking().first()
        val names = apps.map { it.packageName }
        // android is listed though it requests nothing, so system apps are kept whatever their
        // permissions.
        assertTrue(names.containsAll(listOf("com.example.net", "android")))
        assertFalse("com.example.offline" in names)
        assertTrue(apps.single { it.packageName == "android" }.isSystemApp)
    }

    @Test
    fun theCardItemBindsItsTextsAndItsFabClick() {
        // A themed context, so the layout's theme attributes resolve when it is inflated.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<CardItemBinding>(LayoutInflater.from(context), R.layout.item_movie, null, false)
        assertTrue(binding is CardItemBindingImpl)
        binding.executePendingBindings()
        // With no variables set, numbers bind as 0 and strings as the text null.
        assertEquals(listOf("0", "0", "null", "null"),
            listOf(binding.tvTitle, binding.tvCount, binding.tvDetail, binding.tvSubtitle).map { it.text.toString() })
        assertTrue(shadowOf(binding.fab).onClickListener is ClickListener)
        // performClick returns true only because a click listener is set.
        assertTrue(binding.fab.performClick())
    }

    @Test
    fun aWebPageGetsTheSessionCookieAndGoesBackBeforeLeaving() {
        val panel = startPanel()
        panel.addUser("paid@example.com", "secret")
        panel.givePlan("paid@example.com", 1, "Pro", 1L shl 30, 1_893_499_200)
        logIn(Robolectric.buildActivity(HomeActivity::class.java).setup().get(), "paid@example.com", "secret")
        // The stored session outlives the panel, so the web screen needs no server.
        panel.stop()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), MyWebActivity::class.java)
            .putExtra("web_title", "Plans").putExtra("web_url", "https://www.panel.example/#/plan")
        val web = Robolectric.buildActivity(MyWebActivity::class.java, intent).setup().get()
        // The cookie is looked up for vpnhost.example, not for the page's own host.
        assertTrue(CookieManager.getInstance().getCookie("vpnhost.example").startsWith("v2board_session="))
        assertEquals("Plans", web.title)
        val page = web.findViewById<LinearLayout>(R.id.layContent).getChildAt(0) as WebView
        assertEquals("https://www.panel.example/#/plan", shadowOf(page).lastLoadedUrl)
        // Marks the page as having history, so back should go back in the page and be consumed
        // rather than close the screen.
        shadowOf(page).setCanGoBack(true)
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(web.isFinishing)
    }

    @Test
    fun aStoreItemWithPlansSerializes() {
        val item = V2StoreItem().apply { data = listOf(V2StoreItem.DataBean().apply { name = "Pro" }) }
        // writeObject throws NotSerializableException if the item or a DataBean in its list cannot
        // be serialized.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(item)
    }
}
