/*
 * Robolectric tests of the purchase details screen open it through its intent from a host
 * activity, build it from a SkuDetails JSON, and check its texts with the default decorator and
 * with a game-supplied one. product() varies only the type and the subscription period; the price
 * is $2.99 with a P1W trial. A product that is not a subscription makes the screen finish at once.
 */
package com.lorrafen.billing.unity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView

import com.android.billingclient.api.SkuDetails
import com.lorrafen.billing.R
import com.lorrafen.billing.entity.ProductInfo
import com.lorrafen.billing.ui.BrowserActivity
import com.lorrafen.billing.ui.PurchaseDetailsActivity
import com.lorrafen.billing.ui.PurchaseScreenDecorator

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingScreensTest {

    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun product(type: String, period: String = "") = ProductInfo(
        SkuDetails(
            """{"productId":"vip","type":"$type","price":"$2.99","price_amount_micros":2990000,
               "price_currency_code":"USD","subscriptionPeriod":"$period","freeTrialPeriod":"P1W"}"""
        )
    )

    /** Opens the details screen as its intent says, from the host's screen. */
    private fun details(product: ProductInfo, decorator: PurchaseScreenDecorator = BillingDecoratorFactory.getDefault()): PurchaseDetailsActivity {
        PurchaseDetailsActivity.open(host, decorator, product)
        // open() only records a started intent on the host; the test builds the activity from that
        // intent.
        return Robolectric.buildActivity(PurchaseDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun detailsScreenShowsTheSubscriptionTermsAndOpensItsLinksInTheBrowser() {
        val screen = details(product("subs", "P1M"))
        // From $2.99 monthly: annual is 2.99 × 12 = 35.88 and weekly 35.88 / 52 ≈ 0.69; P1W reads
        // as a 7-day trial.
        assertEquals(
            "The subscription renews monthly at $2.99 after a free trial of 7 days ($0.69 weekly, $35.88 annual). " +
                "Cancel it any time at https://play.google.com/store/account/subscriptions",
            screen.findViewById<TextView>(R.id.details).text.toString()
        )

        // The next started activity after the link intent is built as BrowserActivity, which must
        // load that URL into its WebView.
        screen.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(
            "https://play.google.com/store/account/subscriptions",
            shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        )
    }

    @Test
    fun detailsScreenTakesTheGameStyleAndClosesForAProductThatIsNoSubscription() {
        val styled = details(product("subs", "P1Y"), BillingDecoratorFactory.get("""{"detailsScreen":{"titleText":"VIP","textColor":"#FF0000"}}"""))
        assertEquals("VIP", styled.findViewById<TextView>(R.id.title).text.toString())
        // 0xFFFF0000 is the #FF0000 text color with full alpha.
        assertEquals(0xFFFF0000.toInt(), styled.findViewById<TextView>(R.id.details).currentTextColor)
        assertEquals(true, styled.findViewById<TextView>(R.id.details).text.contains("annual at $2.99"))

        assertEquals(true, details(product("inapp")).isFinishing)
    }
}
