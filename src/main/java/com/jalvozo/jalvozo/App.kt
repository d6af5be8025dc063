/*
 * Builds the app's shared services once, at process start, and keeps them in static fields of the
 * companion object so any screen can reach them. onCreate starts Firebase first, then stores the
 * Application, opens the preferences and the local database, and constructs the managers in
 * dependency order. Auth feeds profile; profile feeds locale, locations and products; chats takes
 * auth, products and profile. Koin is started after all the fields are filled, and the tracker is
 * set up last.
 */
package com.jalvozo.jalvozo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.my.tracker.MyTracker
import com.jalvozo.jalvozo.core.network.NetworkStateManager
import com.jalvozo.jalvozo.data.LocaleManager
import com.jalvozo.jalvozo.data.ResourceManager
import com.jalvozo.jalvozo.data.JalvoZoDatabase
import com.jalvozo.jalvozo.data.auth.AuthApiClient
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.auth.FirebaseAuthManager
import com.jalvozo.jalvozo.data.business.BusinessesApiClient
import com.jalvozo.jalvozo.data.business.BusinessesManager
import com.jalvozo.jalvozo.data.category.CategoriesManager
import com.jalvozo.jalvozo.data.category.CategoryApiClient
import com.jalvozo.jalvozo.data.chats.ChatsApiClient
import com.jalvozo.jalvozo.data.chats.ChatsFirestore
import com.jalvozo.jalvozo.data.chats.ChatsManager
import com.jalvozo.jalvozo.data.elastic.ElasticApiClient
import com.jalvozo.jalvozo.data.locations.LocationsApiClient
import com.jalvozo.jalvozo.data.locations.LocationsManager
import com.jalvozo.jalvozo.data.notifications.NotificationsApiClient
import com.jalvozo.jalvozo.data.notifications.NotificationsManager
import com.jalvozo.jalvozo.data.products.ProductsApiClient
import com.jalvozo.jalvozo.data.products.ProductsManager
import com.jalvozo.jalvozo.data.products.local.ProductsLocalStorage
import com.jalvozo.jalvozo.data.profile.ProfileApiClient
import com.jalvozo.jalvozo.data.profile.ProfileManager
import com.jalvozo.jalvozo.data.profile.local.ProfileLocalStorage
import com.jalvozo.jalvozo.di.getKoinModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Runs first so the default Firebase app exists before FirebaseAuthManager and
        // ChatsFirestore are constructed below.
        initFirebase()

        // Must be assigned before the database, LocaleManager and ResourceManager below, which
        // receive instance rather than this.
        instance = this

        sharedPreferences = getSharedPreferences("jalvozo-SP", Context.MODE_PRIVATE)
        // The DAOs of this database are handed to the profile and products local storages, so it
        // has to exist before those managers.
        database = JalvoZoDatabase.getDatabase(instance)

        networkStateManager = NetworkStateManager()
        // Built before every manager that takes it: profile, businesses, products and chats.
        authManager = AuthManager(AuthApiClient(), FirebaseAuthManager())
        // Needs authManager and the profile DAO, and is itself passed to the locale, locations,
        // products and chats managers.
        profileManager = ProfileManager(authManager, ProfileApiClient(), ProfileLocalStorage(database.profileDao()))
        localeManager = LocaleManager(instance, profileManager)
        locationsManager = LocationsManager(profileManager = profileManager, apiClient = LocationsApiClient())
        categoriesManager = CategoriesManager(apiClient = CategoryApiClient())
        businessesManager = BusinessesManager(authManager = authManager, apiClient = BusinessesApiClient())
        productsManager =
            ProductsManager(
                authManager = authManager,
                profileManager = profileManager,
                apiClient = ProductsApiClient(),
                localStorage = ProductsLocalStorage(database.productsDao()),
                elasticApiClient = ElasticApiClient()
            )

        // Comes after products because it needs the auth, products and profile managers already
        // built.
        chatsManager = ChatsManager(
            authManager = authManager,
            productsManager = productsManager,
            profilesManager = profileManager,
            chatsClient = ChatsApiClient(),
            firebaseStorage = ChatsFirestore()
        )

        notificationsManager = NotificationsManager(NotificationsApiClient())
        resourceManager = ResourceManager(instance)

        // Koin starts only after the static fields are filled, and uses the same Application as
        // its context.
        startKoin {
            androidContext(instance)
            modules(getKoinModules())
        }

        setupMyTracker()
    }

    /**
     * Sets up the default Firebase app, lets Firebase Messaging initialize and fetch its token
     * automatically, and turns Realtime Database logging up to DEBUG.
     */
    private fun initFirebase() {
        FirebaseApp.initializeApp(this)

        FirebaseMessaging.getInstance().let {
            it.isAutoInitEnabled = true
        }

        FirebaseDatabase.getInstance().let {
            it.setLogLevel(Logger.Level.DEBUG)
        }
    }

    /**
     * Registers MyTracker with the key and the stored Application, so it must run after instance
     * is set in onCreate.
     */
    private fun setupMyTracker() {
        // Получение основных параметров, собранных MyTracker
        val myTrackerParams = MyTracker.getTrackerParams()

        // Получение конфигурации трекера
        val myTrackerConfig = MyTracker.getTrackerConfig()

        val myTrackerId = "YOUR_MYTRACKER_SDK_KEY"
        MyTracker.initTracker(myTrackerId, instance)

        // Отладочный режим MyTracker выключен
        MyTracker.setDebugMode(false)
    }

    /**
     * Process-wide holders; being lateinit, each stays unset until onCreate assigns it, and
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    companion object {

        /**
         * Typed as Application rather than App, so callers see only the base Application API.
         */
        lateinit var instance: Application

        lateinit var sharedPreferences: SharedPreferences
        lateinit var database: JalvoZoDatabase

        lateinit var networkStateManager: NetworkStateManager

        lateinit var authManager: AuthManager

        lateinit var profileManager: ProfileManager

        lateinit var localeManager: LocaleManager

        lateinit var locationsManager: LocationsManager

        lateinit var categoriesManager: CategoriesManager

        lateinit var businessesManager: BusinessesManager

        lateinit var productsManager: ProductsManager

        lateinit var chatsManager: ChatsManager

        lateinit var notificationsManager: NotificationsManager

        lateinit var resourceManager: ResourceManager
    }
}
