/*
 * Declares the Koin module that builds every screen ViewModel listed below, so screens can get
 * them through Koin's viewModel delegates instead of constructing them. The definitions take
 * effect only after this module is loaded into Koin at startup.
 */
package com.jalvozo.jalvozo.di

import com.jalvozo.jalvozo.presentation.businesses.BusinessesViewModel
import com.jalvozo.jalvozo.presentation.category.ChooseCategoryViewModel
import com.jalvozo.jalvozo.presentation.chat.ChatViewModel
import com.jalvozo.jalvozo.presentation.chats.ChatsViewModel
import com.jalvozo.jalvozo.presentation.editprofile.EditProfileViewModel
import com.jalvozo.jalvozo.presentation.editprofile.business.EditBusinessContactsViewModel
import com.jalvozo.jalvozo.presentation.editprofile.business.EditBusinessProfileViewModel
import com.jalvozo.jalvozo.presentation.favorites.FavoritesViewModel
import com.jalvozo.jalvozo.presentation.filters.FiltersViewModel
import com.jalvozo.jalvozo.presentation.locations.LocationsViewModel
import com.jalvozo.jalvozo.presentation.notifications.NotificationsViewModel
import com.jalvozo.jalvozo.presentation.product.create.AddProductViewModel
import com.jalvozo.jalvozo.presentation.product.edit.EditProductViewModel
import com.jalvozo.jalvozo.presentation.product.info.ProductViewModel
import com.jalvozo.jalvozo.presentation.product.stats.StatsViewModel
import com.jalvozo.jalvozo.presentation.profile.ProfileViewModel
import com.jalvozo.jalvozo.presentation.profile.publicuser.PublicProfileViewModel
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessProfileViewModel
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts.BusinessContactsViewModel
import com.jalvozo.jalvozo.presentation.restore.RestoreViewModel
import com.jalvozo.jalvozo.presentation.search.SearchViewModel
import com.jalvozo.jalvozo.presentation.settings.SettingsViewModel
import com.jalvozo.jalvozo.presentation.settings.changepassword.ChangePasswordViewModel
import com.jalvozo.jalvozo.presentation.settings.language.LanguageViewModel
import com.jalvozo.jalvozo.presentation.settings.request_business.RequestBusinessViewModel
import com.jalvozo.jalvozo.presentation.signin.SignInViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appViewModels = module {
    // Each viewModel block is a factory. Koin runs the lambda only when a ViewModelStoreOwner
    // without a cached instance asks for that type. Android's ViewModelStore then keeps the
    // instance until the owner is finally destroyed, so it survives configuration changes.
    viewModel { AddProductViewModel() }
    viewModel { ChatsViewModel() }
    viewModel { EditProfileViewModel() }
    viewModel { BusinessesViewModel() }
    viewModel { EditBusinessProfileViewModel() }
    viewModel { EditBusinessContactsViewModel() }
    viewModel { NotificationsViewModel() }
    viewModel { SignInViewModel() }
    viewModel { SearchViewModel() }
    viewModel { SettingsViewModel() }
    viewModel { RequestBusinessViewModel() }
    viewModel { RestoreViewModel() }
    // Koin looks definitions up by type, so the order of these lines has no effect on which
    // instance a screen receives.
    viewModel { ProfileViewModel() }
    viewModel { FavoritesViewModel() }
    viewModel { ChangePasswordViewModel() }
    viewModel { LanguageViewModel() }
    viewModel { LocationsViewModel() }
    viewModel { ChooseCategoryViewModel() }
    viewModel { ProductViewModel() }
    viewModel { StatsViewModel() }
    viewModel { FiltersViewModel() }
    // None of these constructors takes arguments, so no lambda here calls get() for other
    // definitions. If a constructor gains a parameter, this lambda must supply it, for example
    // with get(). Otherwise the line stops compiling.
    viewModel { ChatViewModel() }
    viewModel { PublicProfileViewModel() }
    viewModel { BusinessProfileViewModel() }
    viewModel { BusinessContactsViewModel() }
    // A ViewModel requested through Koin with no definition in any loaded module fails when it is
    // requested at runtime, not at compile time. New screens therefore need an entry like this.
    viewModel { EditProductViewModel() }
}
