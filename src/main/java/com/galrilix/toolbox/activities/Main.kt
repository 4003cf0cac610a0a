/*
 * Runs the app's single screen. onCreate queues up to three Volley requests: an ads JSON, a server
 * ad and, when ContentStore has no cached list, the content list. It also starts the ad consent
 * check and restores saved favorites. parsePosts turns the content array into AppEntry items and
 * showContentList displays them; every later screen change goes through replaceFragment, which
 * also counts navigations for the interstitial. The companion functions take the activity as a
 * parameter and fill its fields: the consent form, the interstitial, the more-apps list and the
 * server ad banner.
 */
package com.galrilix.toolbox.activities

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.download.core.DownloadCore
import app.model.ContentStore
import app.main.callbacks.ConsentFormCallback
import app.main.callbacks.ConsentUpdateListener
import app.main.callbacks.IgnoreErrorHandler
import app.main.callbacks.IgnoreErrorHandlerThree
import app.main.callbacks.IgnoreErrorHandlerTwo
import app.main.callbacks.InterstitialLoader
import app.main.callbacks.MainArrayCallback
import app.main.callbacks.MainObjectCallback
import app.main.callbacks.MainObjectCallbackAlt
import app.model2.ActionCallback
import app.model2.AppEntry
import app.model2.DismissCallback
import app.model2.FileEntry
import app.model2.ItemsLoadedCallback
import app.ui.ContentDetailFragment
import app.ui.ContentListFragment
import app.ui.ContentListFragment2
import app.ui.DownloadFragment
import app.ui.MoreAppsFragment
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import net.galrilix.toolbox.R
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * Acts as the callback target of the list screens: onItemsLoaded opens downloads, onDismiss opens
 * the more-apps list and onAction opens favorites.
 */
class Main : AppCompatActivity(), ItemsLoadedCallback, DismissCallback, ActionCallback{

    lateinit var progress:ProgressBar
    lateinit var adViewContainer:FrameLayout
    lateinit var consentForm: ConsentForm
    @JvmField var mInterstitialAd: InterstitialAd? = null
    /**
     * parsePosts appends to this list, or onCreate replaces it with the cached ContentStore.items
     * when a cached list exists.
     */
    var contentList = ArrayList<AppEntry>()
    lateinit var contentListFragmentFragment: ContentListFragment
    lateinit var favoritesListFragment:ContentListFragment2
    lateinit var postDetailFragment: ContentDetailFragment
    lateinit var downloadPageFragmentFragment: DownloadFragment
    lateinit var moreAppsFragment:MoreAppsFragment
    /**
     * Set only by bindServerAd when the server ad is active; copyServerIp reads it, so
     * bindServerAd must have set it before any copy.
     */
    lateinit var copiedIp:String

    /**
     * Holds a content response that has not been parsed yet; onResume parses it and then clears
     * it.
     */
    @JvmField var pendingResponse: JSONArray? = null
    /**
     * True from onSaveInstanceState until the next onResume, the span in which committing a
     * fragment transaction throws IllegalStateException.
     */
    @JvmField var isPaused = false

    /**
     * parseAppsList fills this list; onDismiss hands it to MoreAppsFragment.
     */
    lateinit var listApps:ArrayList<FileEntry>
    private lateinit var queue: RequestQueue
    /**
     * Starts at 1, so the first navigation is odd and shows no interstitial.
     */
    var interstitialCounter = 1

    /**
     * The download screen is built first in either case. It is shown only when both storage
     * permissions are already granted; otherwise the permissions are requested with request code
     * 321.
     */
    override fun onItemsLoaded(previewImageUrl: String, downloadFileLink: ArrayList<String>) {
        downloadPageFragmentFragment = DownloadFragment.newInstance(previewImageUrl, downloadFileLink)
        if (hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            replaceFragment(downloadPageFragmentFragment)
        } else if(!hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 321)
        }
    }


    /**
     * Returns true only when every listed permission is granted, and true when none are passed.
     * The loop keeps checking after a denial, but the result stays false.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        var hasAllPermissions = true
        for (permission in permissions) {
            val res = ContextCompat.checkSelfPermission(context, permission)
            if (res != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false
            }
        }
        return hasAllPermissions
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One request queue serves all three requests; its threads are stopped in onDestroy.
        queue = Volley.newRequestQueue(this)
        val jsonUrlFile = resources.getString(R.string.app_ads_json_url)
        val jsonRequestFile = JsonObjectRequest(Request.Method.GET, jsonUrlFile, null, MainObjectCallback(this), IgnoreErrorHandlerTwo.INSTANCE)
        queue.add(jsonRequestFile)

        // The consent update is requested before the layout is set; ConsentUpdateListener receives
        // both the activity and this ConsentInformation.
        val consentInformation = ConsentInformation.getInstance(this)
        val pubID = resources.getString(R.string.publisher_id)
        val publisherIDs = arrayOf(pubID)
        val callback = ConsentUpdateListener(this, consentInformation)

        consentInformation.requestConsentInfoUpdate(publisherIDs, callback)
        setContentView(R.layout.main)
        // Favorites are stored as one Gson JSON string under "fav" and read back as a
        // List<AppEntry> into ContentStore.itemsReadOnly.
        val preferences = getSharedPreferences("favPrefs", Context.MODE_PRIVATE)
        if(preferences!=null&&preferences.contains("fav")){
            val gson = Gson()
            val favoritesType:Type = object:TypeToken<List<AppEntry>>(){}.type
            ContentStore.itemsReadOnly = gson.fromJson(preferences.getString("fav", null), favoritesType)
        }

        // Volley delivers responses on the main thread after onCreate returns, so listApps exists
        // before any response handler can add to it.
        listApps = ArrayList()
        adViewContainer = findViewById(R.id.ad_view_container)
        progress = findViewById(R.id.posts_loading)
        // Fills the server ad URL template with the package name and the device's country code.
        val serverAd = resources.getString(R.string.server_ad, this.packageName, Locale.getDefault().country)
        val jsonRequest = JsonObjectRequest(Request.Method.GET, serverAd, null, MainObjectCallbackAlt(this), IgnoreErrorHandlerThree.INSTANCE)
        queue.add(jsonRequest)
        DownloadCore.initialize(applicationContext)
        findViewById<LinearLayout>(R.id.ads_app_linear).setOnClickListener{copyServerIp(this)}
        // The content is fetched only when there is no cached list from an earlier instance.
        // Otherwise the cached list is shown directly, or, after a rotation, handed to the list
        // screen that the fragment manager restored.
        if(ContentStore.items.isNullOrEmpty()){
            // The content URL is kept as a URL-safe Base64 string resource and decoded to UTF-8
            // text here.
            val encodedUrl = resources.getString(R.string.content_url)
            val data = Base64.decode(encodedUrl, Base64.URL_SAFE)
            val decodedUrl = String(data, Charsets.UTF_8)
            val jsonRequest2 = JsonArrayRequest(Request.Method.GET, decodedUrl, null, MainArrayCallback(this), IgnoreErrorHandler.INSTANCE)
            queue.add(jsonRequest2)
        }else{
            contentList = ContentStore.items!!
            val restoredList = supportFragmentManager.findFragmentByTag("content_fragment") as ContentListFragment?
            if (restoredList == null) {
                showContentList()
            } else {
                // The restored list fragment receives the cached items, and the spinner is hidden
                // because no request is pending.
                restoredList.contents += contentList
                progress.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Stops the shared queue's threads so no response is delivered to a destroyed activity.
        queue.stop()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        isPaused = true
        super.onSaveInstanceState(outState)
    }

    /**
     * A stored response is parsed here, once the activity can commit fragment transactions again,
     * and it is then cleared so it is parsed only once.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        if (pendingResponse != null) {
            parsePosts(pendingResponse!!)
            pendingResponse = null
        }
    }

    // Finish the activity when the content list is the visible screen
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("content_fragment")
        if (fragment != null && fragment.isVisible && fragment.tag == "content_fragment") {
            finish()
            return
        }
        super.onBackPressed()
    }

// обработать ответ сервера с картинками и ссылками на скачивание
fun parsePosts(jsonResponse: JSONArray) {
        // Each element must contain content.rendered, jetpack_featured_media_url, title.rendered
        // and meta_box.download_files. A missing key throws JSONException and ends the loop; items
        // added before it stay in contentList.
        val urlsListSize = jsonResponse.length()
        for (i in 0 until urlsListSize) {
            val jsonObjectNew = jsonResponse.getJSONObject(i)
            val jsonRendered = jsonObjectNew.getJSONObject("content")
            val parsedLink = jsonRendered.getString("rendered")
            val splitted = ArrayList<String>()
            val split = parsedLink.lines()
            for (line in split) {
                // Image URLs are taken line by line from the HTML, skipping lines that contain
                // "dwnl". The text between the first "src=" and " alt=" is trimmed and its first
                // and last characters are dropped. For example, <img src="a.png" alt="x"> gives
                // "a.png" with its quotes and then a.png.
                if (line.contains("<img") && !line.contains("dwnl")) {
                    val lineIsolated: String = line.substringAfter("src=").substringBefore(" alt=")
                    var docLine = lineIsolated.trim()
                    docLine = docLine.substring(1, docLine.length - 1)
                    splitted.add(docLine)
                }
            }
            val img = jsonObjectNew.getString("jetpack_featured_media_url")
            val jsonTitle = jsonObjectNew.getJSONObject("title")
            val title = jsonTitle.getString("rendered")
            val jsonContent = jsonObjectNew.getJSONObject("content")
            val contentString = jsonContent.getString("rendered")
            // Jsoup removes every img element; the text that remains is the full parsed document,
            // including the html, head and body wrappers Jsoup adds.
            val temp = Jsoup.parse(contentString)
            temp.select("img").forEach { item -> item.remove() }
            val contentWithoutImages: String = temp.toString()
            val downloadLinks = ArrayList<String>()
            val metaBox = jsonObjectNew.getJSONObject("meta_box")
            val downloadFiles = metaBox.getJSONArray("download_files")
            for (z in 0 until downloadFiles.length()) {
                Log.d("BADDOWN", downloadFiles.get(z).toString())
                // org.json writes "/" as "\/" in that text; the slashes are put back first.
                val dwn = downloadFiles.get(z).toString().replace("\\/", "/")
                // This relies on "url" coming directly before "title" in the entry's text. For
                // example, {"url":"a/b.zip","title":"B"} gives a/b.zip.
                val dwnTwo = dwn.substringAfter(
                    "\"url\":\"").substringBefore("\",\"title\"")
                Log.d("BADDOWN", dwnTwo)
                downloadLinks.add(dwnTwo)
            }
            // The AppEntry arguments are title, featured image, HTML without images, inline image
            // URLs and download links, in that order.
            val defaultPost = AppEntry(title, img, contentWithoutImages, splitted, downloadLinks)
            contentList.add(defaultPost)
        }
        // Runs after each parsed response, so each response adds a new list fragment.
        showContentList()
    }

    fun showContentList() {
        // Fills the shared cache only when it is empty, so later calls do not overwrite it.
        if(ContentStore.items.isNullOrEmpty()){ContentStore.items = contentList}
        contentListFragmentFragment = ContentListFragment()
        contentListFragmentFragment.contents += contentList
        replaceFragment(contentListFragmentFragment)
        progress.visibility = View.GONE
    }
    /**
     * The post travels to the detail screen as a Serializable argument under "param1".
     */
    fun openPost(post: AppEntry?) {
        postDetailFragment = ContentDetailFragment()
        val bundle = Bundle()
        bundle.putSerializable("param1", post)
        postDetailFragment.setArguments(bundle)
        replaceFragment(postDetailFragment)
    }

    /**
     * The interstitial check runs first on every navigation. The list fragment is added, not
     * replaced, under the tag "content_fragment" so that onCreate and onBackPressed can find it.
     * Other screens replace the container and must not be null. Every transaction goes on the back
     * stack.
     */
    fun replaceFragment(fragment: Fragment?) {
        showInterstitialIfReady()
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment is ContentListFragment) {
            transaction.add(R.id.fragment_container, fragment, "content_fragment")
        } else {
            transaction.replace(R.id.fragment_container, fragment!!)
        }
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onDismiss() {
        // The static apps list is set before the fragment is created.
        MoreAppsFragment.apps = listApps
        moreAppsFragment = MoreAppsFragment()
        replaceFragment(moreAppsFragment)
    }

    override fun onAction() {
        favoritesListFragment = ContentListFragment2()
        // With no saved favorites, a toast is shown and the screen stays as it is.
        if(ContentStore.itemsReadOnly==null){
            Toast.makeText(this, resources.getString(R.string.toast_fav), Toast.LENGTH_SHORT).show()
        }else{
            favoritesListFragment.items = ContentStore.itemsReadOnly as ArrayList<AppEntry>
            replaceFragment(favoritesListFragment)
        }
    }

   // Shows the interstitial on every second navigation; if it is not loaded yet, tries again on the next one
   fun showInterstitialIfReady(){
       val ad = this.mInterstitialAd
       // Returning here before the increment means counting starts only once the ad object exists.
       if(ad==null){
           Log.d("KEK", "showed_inter mInterstitialAd not initialized")
           return
       }else{
        Log.d("KEK", "showed_inter")
        if(interstitialCounter%2==0) {
           if (ad.isLoaded) {
               ad.show()
           } else {
            // Dropping from 2 to 1 here and rising back to 2 below keeps the counter even, so the
            // next navigation tries again.
            interstitialCounter--
           }
        }
        interstitialCounter++
    }
}

    companion object {
    @JvmStatic
    fun showConsentForm(main:Main){
        val privacyUrl = try {
            URL(main.resources.getString(R.string.privacy_link))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
        val builder = ConsentForm.Builder(main, privacyUrl!!)
        builder.withListener(ConsentFormCallback(main))
        builder.withPersonalizedAdsOption()
        builder.withNonPersonalizedAdsOption()
        main.consentForm = builder.build()
        main.consentForm.load()
    }

   @JvmStatic
   fun loadInterstitialAd(main:Main, status:Boolean){
       if(status){
           ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.PERSONALIZED)
       }else if(!status){
           ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.NON_PERSONALIZED)
       }
       MobileAds.initialize(main)
       val consentInformation = ConsentInformation.getInstance(main)
       val consentStatus = consentInformation.consentStatus
       val isConsentPersonalized = consentStatus == ConsentStatus.PERSONALIZED
       val interstitialAdTemp = InterstitialAd(main)
       main.mInterstitialAd = interstitialAdTemp
       main.mInterstitialAd?.adUnitId = main.resources.getString(R.string.interstitial_id)
       val builder:AdRequest
       if(isConsentPersonalized){
           builder = AdRequest.Builder().build().also {main.mInterstitialAd?.loadAd(it)}
        }else if(!isConsentPersonalized){
           val extras = createNpaBundle(main);
           builder = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build().also {main.mInterstitialAd?.loadAd(it)}
        }
      main.mInterstitialAd?.adListener = InterstitialLoader(main)
    }

   @JvmStatic
   fun parseAppsList(main:Main, jsonResponse: JSONObject){
        val apps = jsonResponse.getJSONArray("apps")
        val urlsListSize = apps.length()
        for (i in 0 until urlsListSize) {
            val oneAppInfo = apps.getJSONObject(i)
            val img = oneAppInfo.getString("img")
            val name = oneAppInfo.getString("name")
            val rating = oneAppInfo.getString("rating")
            val url = oneAppInfo.getString("url")
            val appEntry = FileEntry(img, name, rating, url)
            main.listApps.add(appEntry)
        }
    }

    @JvmStatic
    fun createNpaBundle(main:Main): Bundle {
       val extras = Bundle()
       // The AdMob "npa" extra set to "1" asks for non-personalized ads.
       extras.putString("npa", "1")
       return extras;
   }

   /**
    * Copies the stored server IP to the clipboard under the label "server_ip" and shows it in a
    * long toast.
    */
   fun copyServerIp(main: Main){
        val cm = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
       val ipNumberData = ClipData.newPlainText("server_ip", main.copiedIp)
        cm.setPrimaryClip(ipNumberData)
        Toast.makeText(main, main.resources.getString(R.string.toast_server__ad_click, main.copiedIp), Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun bindServerAd(main:Main, jsonResponse: JSONObject){
        val adTitle = jsonResponse.getString("name")
       val adText = jsonResponse.getString("description")
       val imageUrl = jsonResponse.getString("image")
       val ip = jsonResponse.getString("ip")
       val isActive = jsonResponse.getString("is_active")
       if(Integer.parseInt(isActive)!=0){
        main.findViewById<LinearLayout>(R.id.ads_app_linear).visibility = View.VISIBLE
        val serverTitle = main.findViewById<TextView>(R.id.server_name).apply { text = adTitle }
        val serverDescription = main.findViewById<TextView>(R.id.server_description).apply { text = adText }
        val serverIp = main.findViewById<TextView>(R.id.server_ip).apply { text = ip }
        main.copiedIp = ip
        val serverImagePlaceholder = main.resources.getDrawable(R.drawable.preview)
        // An empty image URL loads the placeholder drawable itself.
        Picasso
        .get()
        .let { if (imageUrl.isEmpty()) it.load(R.drawable.preview) else it.load(imageUrl) }
        .noFade()
        .placeholder(serverImagePlaceholder)
        .into(main.findViewById<ImageView>(R.id.server_image), null)
       }
    }
}
}
