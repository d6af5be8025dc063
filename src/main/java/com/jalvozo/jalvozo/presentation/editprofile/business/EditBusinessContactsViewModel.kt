/*
 * Holds the loading flag and one-shot success event that EditBusinessContactsActivity observes.
 * This class itself never sets either one.
 */
package com.jalvozo.jalvozo.presentation.editprofile.business

import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent

class EditBusinessContactsViewModel(
) : CoreViewModel() {

    val loading = MutableLiveData<Boolean>()
    val successEvent = SingleLiveEvent<Unit>()


}
