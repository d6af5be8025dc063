/*
 * Drives a step-by-step screen for creating a product listing: pick a category path, answer that
 * category's parameters, then confirm description, phones, price, location and photos. Category
 * taps load children until a leaf is reached. The leaf's parameters are then fetched and stepped
 * through by index, ending in CHECKOUT. Photos upload in the background while the user fills the
 * form. Confirming at checkout sets isLoading. The create request is sent only once isLoading is
 * true and no photo upload is still pending, so it can fire from the confirm call or from the last
 * upload to finish. The back button rolls the state back one step through popState, which emits
 * popStackEvent when it handles the step.
 */
package com.jalvozo.jalvozo.presentation.product.create

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.network.ApiError
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.CategoryParameter
import com.jalvozo.jalvozo.model.NewProduct
import com.jalvozo.jalvozo.model.NewProductContact
import com.jalvozo.jalvozo.model.NewProductParameter
import com.jalvozo.jalvozo.model.NewProductPhoto
import com.jalvozo.jalvozo.model.PhotoUploadResult
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.presentation.product.ImageUploadHandler
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.seqObserve
import com.jalvozo.jalvozo.utils.rx.uiObserve

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Stack

import kotlin.math.min
import kotlin.math.roundToInt

class AddProductViewModel : CoreViewModel(), ImageUploadHandler {

    private val productsManager = App.productsManager
    private val businessesManager = App.businessesManager
    private val locationsManager = App.locationsManager
    private val categoriesManager = App.categoriesManager
    private val profileManager = App.profileManager
    private val resourceManager = App.resourceManager

    private var mDescription = ""
    /**
     * -1 means no location picked; syncLocation only fetches positive ids.
     */
    private var mPickedLocation = -1
    /**
     * Holds placeholders with an empty filename while uploads run; only entries with a filename
     * are sent with the product.
     */
    private var mUploadedPhotos = arrayListOf<PhotoUploadResult>()
    /**
     * First is the currency code, second the amount.
     */
    private var mPrice: Pair<String, Double>? = null

    /**
     * Keyed by parameter index in mParameters, not parameter id; first is the chosen option index,
     * second is free-text input.
     */
    private var mPickedParameters = HashMap<Int, Pair<Int?, String?>>()
    private var mParameters: List<CategoryParameter> = emptyList()

    private var mCurrentParameter = 0

    private var mPickedCategory = -1
    /**
     * Children loaded per parent id, with the root list stored under the id initCategory was
     * called with. mSearchCategories holds the possibly filtered list that click positions refer
     * to.
     */
    private var mCategories = HashMap<Int, List<Category>>()
    private var mSearchCategories = HashMap<Int, List<Category>>()
    /**
     * Path of non-leaf categories the user has entered. The history copy is saved when editing
     * starts so the path can be restored on back.
     */
    private var mCategoriesStack = Stack<Category>()
    private var mCategoriesStackHistory = Stack<Category>()
    private var mActiveCategory: Category? = null
    private var mBusinessProfile: Business? = null
    private var mRatingDisabled = false

    var isInRootCategory = false

    var titleForUpvote: String? = null

    val progress = MutableLiveData<Int>()
    val state = MutableLiveData<AddProductState>(AddProductState.INITIAL)

    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val phones = MutableLiveData<List<String>>()
    val price = MutableLiveData<Pair<String, Double>>()
    val location = MutableLiveData<SingleLocation?>()
    val ratingDisabled = MutableLiveData<Boolean>()
    val photos = MutableLiveData<List<PhotoUploadResult>>()
    val displayParameters = MutableLiveData<List<DisplayParameter>>()
    val displayCategories = MutableLiveData<List<Category>>()

    val isLoading = MutableLiveData(false)
    val currentCategory = SingleLiveEvent<HashMap<String, Any>>()
    val currentParameter = SingleLiveEvent<Int>()
    val openCheckout = SingleLiveEvent<Unit?>()
    val showFinishConfirm = SingleLiveEvent<Unit?>()
    val popStackEvent = SingleLiveEvent<Unit?>()
    val createSuccessEvent = SingleLiveEvent<Unit?>()
    val editPriceEvent = SingleLiveEvent<Int?>()
    val editParameterEvent = SingleLiveEvent<Int>()
    val selectedCurrency = MutableLiveData<String>("KGS")

    init {
        syncLocation()
        // Default contact is the profile phone, or an empty string when there is no user.
        phones.postValue(listOf(profileManager.user?.phone.orEmpty()))
        if (AppPreferences.user?.isBusiness == true) {
            getBusinessProfile()
        }
    }

    fun setCurrency(it: String) {
        selectedCurrency.postValue(it)
    }

    /**
     * With 3 parameters, each answer adds round(80/3)=27 to a base of 20, so 2 answers give 74 and
     * all 3 give 100. A CATEGORY or CHECKOUT state with no parameters reports 100.
     */
    private fun updateProgress() {
        var progressValue = 0
        if ((state.value == AddProductState.CATEGORY || state.value == AddProductState.CHECKOUT) && mParameters.isEmpty()) {
            progressValue = 100
        } else {
            progressValue = 20

            var answered = 0

            for (index in mParameters.indices) {
                // An entry recorded by skipping has a null index, so -1 is used and it counts only
                // if its text is non-blank.
                val answer = mPickedParameters[index]?.first ?: -1
                if (answer >= 0) {
                    answered++
                    progressValue += (80.0 / mParameters.size).roundToInt()
                } else if (mPickedParameters[index]?.second.isNullOrBlank().not()) {
                    answered++
                    progressValue += (80.0 / mParameters.size).roundToInt()
                }
            }
            // Forces 100 when every parameter is answered, covering totals that rounding leaves
            // off.
            if ((answered > 0) && (answered == mParameters.size)) {
                progressValue = 100
            }
        }
        progress.postValue(min(progressValue, 100))
    }

    /**
     * Pairs each parameter with its picked option and text by position, or nulls when unanswered.
     */
    private fun updateDisplayParameters() {
        val result = mutableListOf<DisplayParameter>()
        val preparedResult = mParameters.withIndex().map {
            DisplayParameter(
                it.value,
                mPickedParameters[it.index]?.first,
                mPickedParameters[it.index]?.second
            )
        }
        result.addAll(preparedResult)
        displayParameters.postValue(result)
    }

    private fun syncLocation() {
        // The initial -1 makes init post null without a request.
        if (mPickedLocation > 0) {
            ioSubscribe(
                locationsManager.getLocation(mPickedLocation),
                disposables,
                onSuccess = {
                    location.postValue(it)
                }
            )
        } else {
            location.postValue(null)
        }
    }

    private fun getBusinessProfile() {
        ioSubscribe(
            businessesManager.getBusinessProfile(),
            disposables,
            onSuccess = { mBusinessProfile = it }
        )
    }

    fun onBackPressed() {
        popState()
    }

    /**
     * Stores the checkout fields and raises isLoading. If photos are still uploading, creation is
     * deferred to the last upload callback.
     */
    fun onCheckoutConfirm(description: String, phone: String, secondPhone: String?) {
        this.mDescription = description

        val phoneNumbers = if (secondPhone.isNullOrEmpty()) {
            listOf(phone)
        } else {
            listOf(phone, secondPhone)
        }
        this.phones.value = phoneNumbers
        isLoading.value = true
        checkProductCreation()
    }

    private fun checkProductCreation() {
        // Leaves while the user has not confirmed or any upload is still in flight. Each finished
        // or failed upload calls back here, so only the last one proceeds.
        if (isLoading.value != true || mPhotosUploadTasks.isNotEmpty()) {
            return
        }
        var contacts: List<NewProductContact>?= null
        // A first phone of 4 characters or fewer is replaced by the stored user's phone. Otherwise
        // all non-blank phones become contacts.
        if (phones.value!![0].length>4){
            contacts= phones.value
                ?.filter { it.isNotBlank() }
                ?.map { NewProductContact(it) }
                .orEmpty()
        }else    {
            val phone = AppPreferences.user?.phone
            Log.d("phoneProduct", "it.message + " )
            contacts = listOf(NewProductContact(phone!!))
        }
        Log.d("price", "${mPrice?.second.toString() + " prices" }")
        Log.d("price", "${mPrice?.first.toString() + " prices" }")

        // Title is the first 50 characters of the description, or all of it when shorter.
        val newProductData = NewProduct(
            title = mDescription.substring(0, min(mDescription.length, 50)),
            description = mDescription,
            location = mPickedLocation,
            currency = mPrice?.first ?: "KGS",
            price = mPrice?.second ?: 0.0,
            category = mPickedCategory,
            contacts = contacts,
            parameters = mParameters.mapIndexed { index, parameter ->
                NewProductParameter(
                    parameterId = parameter.id,
                    optionId = if (parameter.options.isNullOrEmpty().not() && mPickedParameters[index]?.first != null) {
                        // The stored option index is converted to that option's id.
                        parameter.options!![mPickedParameters[index]!!.first!!].id
                    } else {
                        null
                    },
                    enteredResponse = mPickedParameters[index]?.second
                )
            }.filter {
                // Parameters that were skipped, with no option and blank text, are dropped from
                // the request.
                it.optionId != null || it.enteredResponse.isNullOrBlank().not()
            },
            photos = mUploadedPhotos.filter {
                it.filename.isNotBlank()
            }.map {
                NewProductPhoto(it.filename)
            },
            ratingDisabled = if(AppPreferences.user?.isBusiness == true) mRatingDisabled else false
        )

        // Kept so the screen can show the created product's title after success.
        titleForUpvote = newProductData.title
        ioSubscribe(
            productsManager.createProduct(newProductData),
            disposables,
            onSuccess = {
                createSuccessEvent.postValue(null)
                finishEvent.postValue(null)
                isLoading.postValue(false)
            },
            onError = {
                Log.d("phoneProduct", "${it.message.toString()}   ${it.localizedMessage}")
                handleApiError(ApiError.forProductOperations(it))
                isLoading.postValue(false)
            })
    }

    /**
     * Moves one step back from the current state and sets the toolbar title to match.
     * popStackEvent is emitted unless the step is handled another way: EDIT_CATEGORY returning to
     * checkout, or CHECKOUT asking for finish confirmation.
     */
    private fun popState() {
        var handled = true
        when (state.value) {
            AddProductState.INITIAL -> {
                if (mCategoriesStack.isEmpty()) {
                    // An empty stack toggles isInRootCategory, so the first back press only marks
                    // the root and the second resets to INITIAL.
                    if (isInRootCategory) {
                        isInRootCategory = false
                        state.value = AddProductState.INITIAL
                        title.value = resourceManager.getString(R.string.title_add_product)
                    } else {
                        isInRootCategory = true
                        title.value = resourceManager.getString(R.string.title_add_product)
                    }
                } else {
                    title.value = mCategoriesStack.peek().localizedTitle
                }
            }
            AddProductState.CATEGORY -> {
                if (mCategoriesStack.isNotEmpty()) {
                    // Leaves the current category before deciding whether the root has been
                    // reached.
                    mCategoriesStack.pop()
                }
                if (mCategoriesStack.isEmpty()) {
                    if (isInRootCategory) {
                        isInRootCategory = false
                        state.value = AddProductState.INITIAL
                        title.value = resourceManager.getString(R.string.title_add_product)
                    } else {
                        isInRootCategory = true
                        title.value = resourceManager.getString(R.string.choose_category)
                    }
                } else {
                    title.value = mCategoriesStack.peek().localizedTitle
                }
            }
            AddProductState.PARAMETERS -> {
                // Steps to the previous parameter; going below the first returns to category
                // selection.
                mCurrentParameter--
                if (mCurrentParameter < 0) {
                    state.value = AddProductState.CATEGORY
                    title.value = if (mCategoriesStack.isEmpty()) {
                        isInRootCategory = true
                        resourceManager.getString(R.string.choose_category)
                    } else {
                        mCategoriesStack.peek().localizedTitle
                    }
                } else {
                    title.value = mParameters[mCurrentParameter].title
                }
            }
            AddProductState.EDIT_CATEGORY -> {
                if (mCategoriesStack.isNotEmpty()) {
                    mCategoriesStack.pop()
                }
                // Backing out past the root while editing restores the saved path and returns to
                // checkout instead of popping.
                if (mCategoriesStack.isEmpty()) {
                    if (isInRootCategory) {
                        isInRootCategory = false
                        // restore the category path saved before editing
                        val newStack = Stack<Category>()
                        newStack.addAll(mCategoriesStackHistory.toList())
                        this.mCategoriesStack = newStack
                        setState(AddProductState.CHECKOUT)
                        handled = false
                    } else {
                        isInRootCategory = true
                        initCategory(-1)
                        title.value = resourceManager.getString(R.string.choose_category)
                    }
                } else {
                    // Reloads the siblings of the category now on top of the stack.
                    initCategory(mCategoriesStack.peek().parent ?: -1)
                    title.value = mCategoriesStack.peek().localizedTitle
                }
            }
            AddProductState.EDIT -> {
                state.value = AddProductState.CHECKOUT
                title.value = resourceManager.getString(R.string.title_add_product)
            }
            AddProductState.CHECKOUT -> {
                // Back at checkout asks the user to confirm leaving rather than popping.
                showFinishConfirm.call()
                handled = false
            }
            AddProductState.PRICE, null -> {
            }
        }
        if (handled) {
            popStackEvent.call()
        }
    }

    /**
     * Posts asynchronously, so state.value still holds the old state right after this call.
     * Entering CHECKOUT also resets the title and emits openCheckout.
     */
    private fun setState(newState: AddProductState) {
        state.postValue(newState)
        when (newState) {
            AddProductState.CHECKOUT -> {
                title.postValue(resourceManager.getString(R.string.title_add_product))
                openCheckout.postValue(null)
            }
            else -> {
            }
        }
    }

    fun onInitConfirm() {
        // A business profile opens its own category, if loaded by now. Otherwise 0 loads the root
        // list.
        initCategory(mBusinessProfile?.category ?: 0)
        updateProgress()
    }

    fun onLocationPick(locationId: Int) {
        // Refetches only when the id actually changes.
        if (mPickedLocation != locationId) {
            mPickedLocation = locationId
            syncLocation()
        }
    }

    fun onPriceConfirm(price: Double, currency: String, isEdit: Boolean) {
        mPrice = Pair(currency, price)
        updateDisplayParameters()
    }

    fun onReviewsSwitch(enabled: Boolean) {
        ratingDisabled.value = enabled
        mRatingDisabled = !enabled
    }

    /**
     * Adds a placeholder right away so the photo shows while compressing and uploading. Its
     * uniqueKey identifies the photo through later deletes, and the disposable is stored under
     * that key.
     */
    override fun uploadPhoto(compressTask: Single<ByteArray>, localPath: String, onLoaded: (() -> Unit)?) {
        val newPhoto = PhotoUploadResult(localPath = localPath, filename = "")
        mUploadedPhotos.add(newPhoto)
        photos.value = mUploadedPhotos

        val photoIndex = mUploadedPhotos.lastIndex
        val uploadPhotoTask = compressTask
            .flatMap {
                App.productsManager.uploadPhoto(it)
            }
        val disposable = seqObserve(uploadPhotoTask)
            .doOnDispose { onLoaded?.invoke() }
            .subscribe(
                {
                    // The server result is given the placeholder's local path and key so
                    // onPhotoUploaded can match it.
                    it.localPath = newPhoto.localPath
                    it.uniqueKey = newPhoto.uniqueKey

                    onLoaded?.invoke()
                    onPhotoUploaded(photoIndex, it)
                    checkProductCreation()
                },
                {
                    // A failed upload leaves its placeholder with an empty filename in the list,
                    // which creation skips. It still clears its pending task so creation is not
                    // blocked.
                    onLoaded?.invoke()
                    mPhotosUploadTasks.remove(newPhoto.uniqueKey)
                    checkProductCreation()
                }
            )
        // Registering the task is what makes checkProductCreation wait for this upload.
        mPhotosUploadTasks[newPhoto.uniqueKey] = disposable
    }

    private fun onPhotoUploaded(index: Int, photoUploadResult: PhotoUploadResult) {
        // The captured index can be stale once an earlier photo has been deleted; it is trusted
        // only when still in range and holding the same key, and otherwise the photo is found by uniqueKey.
        mPhotosUploadTasks.remove(photoUploadResult.uniqueKey)
        // An in-range index may still point at a different photo if earlier ones were removed; the
        // key lookup runs when the index is out of range or holds another photo.
        if (isValidIndex(mUploadedPhotos, index) && mUploadedPhotos[index].uniqueKey == photoUploadResult.uniqueKey) {
            mUploadedPhotos[index] = photoUploadResult
        } else {
            val oldPhotoIndex = mUploadedPhotos.indexOfFirst { it.uniqueKey == photoUploadResult.uniqueKey }
            if (oldPhotoIndex >= 0) {
                mUploadedPhotos[oldPhotoIndex] = photoUploadResult

            }
        }
        // Republishes the list so the uploaded entry replaces its placeholder in the UI.
        photos.value = mUploadedPhotos
    }

    fun deletePhoto(position: Int) {
        if (isValidIndex(mUploadedPhotos, position)) {
            mUploadedPhotos.removeAt(position).let {
                // Cancels an upload still in flight for the removed photo, which removes it from
                // the pending set.
                mPhotosUploadTasks[it.uniqueKey]?.dispose()
                mPhotosUploadTasks.remove(it.uniqueKey)
            }
            photos.postValue(mUploadedPhotos)
        }
    }

    /**
     * Shows the entered path plus the picked leaf, adding the leaf only when it is not already on
     * the stack.
     */
    private fun updateDisplayCategories(pickedCategory: Category) {
        val result = mutableListOf<Category>()
        result.addAll(mCategoriesStack)

        val lastPickedItemIndex = result.indexOfFirst { it.id == pickedCategory.id }
        if (lastPickedItemIndex < 0) {
            result.add(pickedCategory)
        }

        displayCategories.postValue(result)
    }

    /**
     * A positive id loads that category's children; 0 or a negative id loads the root list.
     * Results are stored under the passed id, and currentCategory tells the screen which list to
     * read. On error nothing is updated.
     */
    private fun initCategory(categoryId: Int) {

        if (categoryId > 0) {
            isInRootCategory = false
            val disposable = uiObserve(
                categoriesManager.getCategory(categoryId)
            )
                .subscribe(
                    {
                        mCategories[categoryId] = it.childrenWithRootNoBusiness
                        mSearchCategories[categoryId] = it.childrenWithRootNoBusiness
                        this.currentCategory.value = hashMapOf(
                            "id" to categoryId,
                            "isInRootCategory" to isInRootCategory
                        )
                        title.postValue(it.localizedTitle)
                    }, {

                    })
            disposables.add(disposable)
        } else {
            isInRootCategory = true
            val disposable = uiObserve(
                categoriesManager.getCategories()
            )
                .subscribe(
                    {
                        // Editing keeps the EDIT_CATEGORY state so back navigation still restores
                        // the saved path.
                        if (state.value != AddProductState.EDIT_CATEGORY) {
                            setState(AddProductState.CATEGORY)
                        }
                        mCategories[categoryId] = it
                        mSearchCategories[categoryId] = it
                        this.currentCategory.value = hashMapOf(
                            "id" to categoryId,
                            "isInRootCategory" to isInRootCategory
                        )
                        title.postValue(resourceManager.getString(R.string.choose_category))
                    }, {

                    })
            disposables.add(disposable)
        }
    }

    /**
     * Picking a leaf clears earlier answers at once and again when the parameters arrive, since
     * indexes from the previous category would not match.
     */
    private fun updateActiveCategory(category: Category) {
        mActiveCategory = category
        mPickedCategory = category.id

        mPickedParameters.clear()
        mParameters = listOf()
        updateDisplayParameters()
        updateDisplayCategories(category)

        ioSubscribe(
            categoriesManager.getCategoryParameters(category.id),
            disposables,
            onSuccess = { parameters ->
                mPickedParameters.clear()
                mParameters = ArrayList<CategoryParameter>().apply {
                    addAll(parameters)
                }
                mCurrentParameter =0
                updateDisplayParameters()

                if (parameters.isEmpty()) {
                    setState(AddProductState.CHECKOUT)
                } else {
                    setState(AddProductState.PARAMETERS)
                    currentParameter.postValue(0)
                }
                updateProgress()
            },
            onError = {

            }
        )
    }

    /**
     * Returns the children of categoryId, filtered when queryText is given, and the index of the
     * child that followed categoryId in the saved path so it can be highlighted. The index is -1
     * if there is no such child. Only the titles are lowercased before matching.
     */
    fun getCategory(categoryId: Int, queryText: String?): Pair<List<Category>, Int> {
        val categoryStackIndex = mCategoriesStackHistory.indexOfFirst { it.id == categoryId }
        val activeCategoryId = if (categoryStackIndex < mCategoriesStackHistory.size - 1) {
            mCategoriesStackHistory[categoryStackIndex + 1].id
        } else {
            -1
        }

        val categories = mCategories[categoryId] ?: listOf()
        val result = mutableListOf<Category>()
        if (queryText != null) {
            for (category in categories) {
                if (category.titleKy.orEmpty().lowercase().contains(queryText) ||
                    category.titleRu.orEmpty().lowercase().contains(queryText)
                ) {
                    result.add(category)
                }
            }
        } else {
            result.addAll(categories)
        }

        // Saved so that click positions from a filtered list map to the right category.
        mSearchCategories[categoryId] = result
        val activeIndex = result.indexOfFirst { it.id == activeCategoryId }
        return Pair(result, activeIndex)
    }

    fun onCategoryClick(parentCategory: Int, position: Int) {
        // Positions index the last list returned by getCategory, so they refer to the filtered
        // list.
        val category = mSearchCategories[parentCategory]?.get(position) ?: return
        if (category.isEnd) {
            updateActiveCategory(category)
        } else {
            // Guards against pushing a category already on the path.
            if (mCategoriesStack.none { it.id == category.id }) {
                mCategoriesStack.push(category)
            }
            initCategory(category.id)
        }
    }

    /**
     * Saves the displayed path for restoring on back, then cuts the stack to the ancestors before
     * the tapped item and reloads that item's siblings. Example: path [A,B,C] and position 1 give
     * stack [A] and load B's parent.
     */
    fun onEditCategoryClick(position: Int) {
        setState(AddProductState.EDIT_CATEGORY)
        mCategoriesStackHistory.clear()
        displayCategories.value?.let {
            mCategoriesStackHistory.addAll(it)
        }
        displayCategories.value?.let {
            val category = it[position]

            val categoryParentStack = displayCategories.value?.subList(0, position)
            val newStack = Stack<Category>()
            if (categoryParentStack != null) {
                newStack.addAll(categoryParentStack)
            }
            this.mCategoriesStack = newStack
            initCategory(category.parent ?: -1)
        }
    }
    /**
     * Also sets the toolbar title. With no answers at all, it returns option -1 and empty text
     * instead of nulls.
     */
    fun getParameters(index: Int): DisplayParameter {
        this.title.value = mParameters[index].title
        Log.d("getParameters", mParameters.size.toString())
        Log.d("getParameters", mPickedParameters.size.toString())
        if (mPickedParameters.isNullOrEmpty()) {
            return DisplayParameter(mParameters[index], -1, "")
        } else {
            return DisplayParameter(mParameters[index],
                mPickedParameters[index]?.first,
                mPickedParameters[index]?.second
            )
        }
    }

    /**
     * An already answered parameter keeps its answer. Otherwise an empty answer is recorded, which
     * counts as unanswered and is left out of the request.
     */
    fun onSkipOptionClick(parameterIndex: Int, isEdit: Boolean) {
        if (mPickedParameters.containsKey(parameterIndex)) {
            moveParameter(parameterIndex)
        } else {
            onOptionEntered(parameterIndex, null, null, isEdit)
        }
    }

    fun onOptionEntered(parameterIndex: Int, optionIndex: Int? = null, optionResponse: String? = null, isEdit: Boolean) {
        mPickedParameters[parameterIndex] = Pair(optionIndex, optionResponse)
        updateProgress()
        updateDisplayParameters()
        // In edit mode the answer returns to checkout through popState's EDIT branch instead of
        // advancing.
        if (isEdit) {
            this.popState()
        } else {
            moveParameter(parameterIndex)
        }
    }

    /**
     * Leaving the last parameter opens checkout; otherwise the next index is emitted.
     */
    private fun moveParameter(parameterIndex: Int) {
        mCurrentParameter = parameterIndex
        if (parameterIndex == mParameters.size - 1) {
            setState(AddProductState.CHECKOUT)
        } else {
            mCurrentParameter = parameterIndex + 1
            currentParameter.value = mCurrentParameter
        }
    }

    fun onCheckoutParameterClick(position: Int) {
        // EDIT state makes the next answer return to checkout rather than continue to the next
        // parameter.
        this.state.value  = AddProductState.EDIT
        editParameterEvent.value = position

    }

    /**
     * Pending uploads keyed by photo uniqueKey. An empty map is the signal that creation may
     * proceed.
     */
    private val mPhotosUploadTasks = HashMap<String, Disposable>()

    override fun onCleared() {
        // Upload tasks are kept apart from disposables, so they are disposed here before the base
        // cleanup.
        mPhotosUploadTasks.values.forEach { it.dispose() }
        super.onCleared()
    }
}
