/*
 * Backs the screen that edits an existing product. `init` loads the product and spreads it into
 * private fields and LiveData. Category, parameter, price and photo screens then change those
 * fields, and `checkProductCreation` builds a `NewProduct` from them and sends it. The `state`
 * value tells `popState` how a back press moves through the steps, and `setState` opens checkout.
 * Picked parameters are keyed by their position in `mParameters`, so that list and the picks must
 * change together. Submission only goes out once `isLoading` is true and no photo upload is
 * pending, so the last upload to finish can be what sends it.
 */
package com.jalvozo.jalvozo.presentation.product.edit

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.network.ApiError
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.CategoryParameter
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.NewProduct
import com.jalvozo.jalvozo.model.NewProductContact
import com.jalvozo.jalvozo.model.NewProductParameter
import com.jalvozo.jalvozo.model.NewProductPhoto
import com.jalvozo.jalvozo.model.PhotoUploadResult
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.presentation.product.ImageUploadHandler
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.isValidIndex
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import com.jalvozo.jalvozo.utils.rx.seqObserve
import com.jalvozo.jalvozo.utils.rx.uiObserve
import com.jalvozo.jalvozo.utils.rx.uiSubscribe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.Stack
import kotlin.math.roundToInt

class EditProductViewModel : CoreViewModel(), ImageUploadHandler {

    /**
     * Stays -1 until `init` runs; `checkProductCreation` sends the edit for this id.
     */
    private var mProductId: Int = -1
    private var mDescription: String = ""
    /**
     * Currency code paired with the amount; null until the product is loaded or a price is
     * confirmed, and submission then falls back to "KGS" and 0.0.
     */
    private var mPrice: Pair<String, Double>? = null
    private var mPickedCategory: Int = -1
    private var mActiveCategory: Category? = null
    private var mPickedLocation = AppPreferences.pickedLocation
    private var mUploadedPhotos = ArrayList<PhotoUploadResult>()
    /**
     * Keys are positions in `mParameters`, not parameter ids. The first value is a position in
     * that parameter's `options`, the second is free text.
     */
    private var mPickedParameters: HashMap<Int, Pair<Int?, String?>> = HashMap() //optionIndex to optionResponse
    /**
     * Position in `mParameters` of the parameter step now shown; `popState` and `moveParameter`
     * step it.
     */
    private var mCurrentParameter = 0
    private var mParameters: List<CategoryParameter> = emptyList()
    /**
     * Child lists keyed by parent id; the root list is stored under the id it was requested with,
     * 0 or -1.
     */
    private var mCategories: HashMap<Int, List<Category>> = HashMap()
    /**
     * Holds the filtered list last returned by `getCategory` for each parent, so the click
     * positions in `onCategoryClick` refer to what the user saw.
     */
    private var mSearchCategories: HashMap<Int, List<Category>> = HashMap()
    /**
     * Path of opened non-leaf categories; its top gives the title while moving back through
     * category lists.
     */
    private var mCategoriesStack: Stack<Category> = Stack()
    /**
     * Snapshot of the displayed category path taken when category editing starts; restored if the
     * user backs out of editing.
     */
    private var mCategoriesStackHistory: Stack<Category> = Stack()
    /**
     * Kept as the inverse of the reviews switch; only sent as true for business users.
     */
    private var mRatingDisabled = false

    private val productsManager = App.productsManager
    private val locationsManager = App.locationsManager
    private val categoriesManager = App.categoriesManager
    private val resourceManager = App.resourceManager

    /**
     * Running uploads keyed by the photo's `uniqueKey`; any entry here holds back submission.
     */
    private val mPhotosUploadTasks = HashMap<String, Disposable>()

    val progress = MutableLiveData<Int>()
    val state = MutableLiveData(EditProductState.INITIAL)
    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val phones = MutableLiveData<List<String>>()
    val price = MutableLiveData<Pair<String, Double>>()
    val location = MutableLiveData<SingleLocation>()
    val ratingDisabled = MutableLiveData<Boolean>()
    val ratingDisabledEdit = MutableLiveData<Boolean>()
    val photos = MutableLiveData<List<PhotoUploadResult>>()
    val displayParameters = MutableLiveData<List<DisplayParameter>>()
    val displayCategories = MutableLiveData<List<Category>>()
    val isLoading = MutableLiveData<Boolean>(false)
    /**
     * Carries "id" (the parent whose list should be shown) and "isInRootCategory" to the view.
     */
    val currentCategory = SingleLiveEvent<HashMap<String, Any>>()
    val currentParameter = SingleLiveEvent<Int>()
    val openCheckout = SingleLiveEvent<Unit>()
    val showFinishConfirm = SingleLiveEvent<Unit>()
    val popStackEvent = SingleLiveEvent<Unit>()
    val createSuccessEvent = SingleLiveEvent<Unit>()
    val editPriceEvent = SingleLiveEvent<Int>()
    val editParameterEvent = SingleLiveEvent<Int>()
    var titleForUpvote: String = ""
    val selectedCurrency = MutableLiveData("KGS")
    var isInRootCategory = false

    /**
     * Always fetches past the cache. On failure it shows the message and finishes the screen,
     * since there is nothing to edit.
     */
    fun init(productId: Int) {
        mProductId = productId
        isLoading.value = true
        uiSubscribe(productsManager.getMyProduct(productId = productId, includeCache = false),
            disposables,
            { product ->
                initFromProductData(product)
                isLoading.value = false
            },
            { error ->
                isLoading.value = false
                HudHelper.showMessage(error.message)
                finishEvent.call()
            })
    }

    fun setCurrency(it: String) {
        selectedCurrency.value = it
    }
    /**
     * Copies every editable field of the loaded product into state, then fetches its category path
     * and the category's parameters.
     */
    private fun initFromProductData(product: FullProduct) {
        mDescription = product.description
        description.value = mDescription
        // The amount comes from `priceKgs` when the currency is "KGS" and from `priceUsd`
        // otherwise; text that does not parse gives 0.0. For example, "USD" with "12.5" gives
        // ("USD", 12.5).
        mPrice = product.currency to ((if (product.currency == "KGS") product.priceKgs else product.priceUsd).toDoubleOrNull() ?: 0.0)
        price.value = mPrice

        mPickedCategory = product.category
        // `isInRootCategory` is still at its current value here, false on a fresh view model.
        currentCategory.value = hashMapOf(
            "id" to mPickedCategory,
            "isInRootCategory" to isInRootCategory
        )

        mUploadedPhotos.clear()
        mPickedParameters.clear()

        // Server photos get their remote path as `localPath` and the part after the last "/" as
        // `filename`, e.g. ".../p/b.jpg" gives "b.jpg". A non-blank filename means they are
        // resubmitted as is.
        product.photos?.forEach {
            mUploadedPhotos.add(
                PhotoUploadResult(
                    localPath = it.photo,
                    filename = it.photo.substringAfterLast("/")
                )
            )
        }
        photos.value = mUploadedPhotos

        // A product without a location leaves -1, which is then looked up like any other id.
        mPickedLocation = product.location?.id ?: -1
        syncLocation()

        ratingDisabledEdit.value = product.ratingDisabled

        // Becomes null when the product has no contacts.
        phones.value = product.contacts?.map { it.phone.toString() }

        // Shows the chain of categories leading to the product's category as the displayed path.
        uiSubscribe(categoriesManager.getCategoriesBefore(mPickedCategory), disposables,
        { categories ->
            displayCategories.postValue(categories.map { it.toCategory() })
        })

        // Rebuilds the picks by matching the saved parameter and option ids to positions in the
        // freshly loaded parameter list; `indexOfFirst` yields -1 where nothing matches.
        uiSubscribe(categoriesManager.getCategoryParameters(mPickedCategory), disposables,
            { parameters ->
                this.mParameters = parameters
                product.parameters?.forEach { parameterResponse ->

                    val idx = this.mParameters.indexOfFirst { it.id == parameterResponse.parameter.id }
                    val parameter = if (idx >= 0) this.mParameters[idx] else null
                    val optionIndex = parameter?.options?.indexOfFirst { it.id == parameterResponse.option?.id }

                    mPickedParameters[idx] = optionIndex to parameterResponse.response
                }
                updateDisplayParameters()
                updateProgress()
            },
            { error ->
                HudHelper.showMessage(error.message)
                finishEvent.call()
            })

        // Checkout opens here whatever the two category requests above deliver later.
        setState(EditProductState.CHECKOUT)
    }

    /**
     * In category or checkout with no parameters it gives 100. Otherwise it starts at 20 and adds
     * round(80 / count) per parameter that has a non-negative option or a non-blank response, and
     * gives 100 once all are filled. Example: 3 parameters with 2 filled gives 20 + 2·27 = 74.
     * With 100 parameters each step rounds to 1, so 99 filled gives 119, which the cap below turns
     * into 100.
     */
    private fun updateProgress() {
        val parametersProgress = if ((state.value == EditProductState.CATEGORY || state.value == EditProductState.CHECKOUT) && mParameters.isEmpty()) {
            100
        } else {
            var calculated = 20
            var filledParametersCount = 0
            mParameters.indices.forEach { idx ->
                if ((mPickedParameters[idx]?.first ?: -1) < 0) {
                    val response = mPickedParameters[idx]?.second
                    if (!response.isNullOrBlank()) {
                        filledParametersCount++
                        calculated += (80.toDouble() / mParameters.size).roundToInt()
                    }
                } else {
                    filledParametersCount++
                    calculated += (80.toDouble() / mParameters.size).roundToInt()
                }
            }
            if (filledParametersCount == mParameters.size) {
                calculated = 100
            }
            calculated
        }

        progress.value = parametersProgress.coerceAtMost(100)
    }

    /**
     * Produces one entry per parameter, in list order, with the pick stored under the same
     * position.
     */
    private fun updateDisplayParameters() {
        val list = ArrayList<DisplayParameter>()
        val newList = mParameters.mapIndexed { index, productParameter ->
            DisplayParameter(parameter = productParameter,
                pickedOption = mPickedParameters[index]?.first,
                response = mPickedParameters[index]?.second)
        }
        list.addAll(newList)
        displayParameters.postValue(list)
    }

    /**
     * Resolves the id to a full location off the main thread and posts it.
     */
    private fun syncLocation() {
        ioSubscribe(locationsManager.getLocation(mPickedLocation), disposables,
            { location ->
                this.location.postValue(location)
            })
    }

    fun onBackPressed() {
        popState()
    }

    /**
     * The second phone is only kept when non-empty. Setting `isLoading` is what lets
     * `checkProductCreation` proceed; if uploads are still running it returns, and the last
     * upload's callback submits.
     */
    fun onCheckoutConfirm(description: String, phone: String, secondPhone: String?) {
        if (mDescription != description) {
            this.mDescription = description
        }
        phones.value = if (secondPhone.isNullOrEmpty()) listOf(phone) else listOf(phone, secondPhone)

        isLoading.value = true
        checkProductCreation()
    }

    private fun checkProductCreation() {
        // Runs from both checkout and upload callbacks, so it does nothing until checkout has been
        // confirmed and every upload has ended.
        if (isLoading.value != true || mPhotosUploadTasks.isNotEmpty()) return

        // `phones` was set by `onCheckoutConfirm`. A first number longer than 4 characters sends
        // all non-blank numbers; otherwise the stored user's phone is used, which throws if there
        // is none.
        val phones = phones.value!!.let { phones ->
            if (phones[0].length > 4) {
                phones.filter { it.isNotBlank() }.map { NewProductContact(it) }
            } else {
                Log.d("phoneProduct", "it.message + ")
                listOf(NewProductContact(phone = AppPreferences.user?.phone!!))

            }
        }


        // The title is the first 50 characters of the description: 120 characters give 50, 30 give
        // all 30.
        val title = mDescription.substring(0, minOf(mDescription.length, 50))
        val descr = mDescription
        val locationId = mPickedLocation
        val currency = mPrice?.first ?: "KGS"
        val amount = mPrice?.second ?: 0.0
        val category = mPickedCategory
        // The switch only takes effect for business users.
        val ratingDisabled = AppPreferences.user?.isBusiness == true && mRatingDisabled
        // Parameters without options send a null option id; otherwise the stored position is
        // turned into that option's id.
        val parameters = mParameters.mapIndexed { index, productParameter ->
            Log.d("getParameters","${mParameters.size} $index ${productParameter.title}")
            val pickedParameterId = if (productParameter.options.isNullOrEmpty()) {
                null
            } else {
                Log.d("getParameters","${this.mPickedParameters.size} $index")
                    val optionIndex = mPickedParameters[index]?.first
                    if(optionIndex != null){
                        Log.d("getParameters","${productParameter.options.size} ${optionIndex}")
                        // A -1 from a saved option that no longer exists gives no option id here.
                        productParameter.options.getOrNull(optionIndex)?.id
                    }else null
            }
            NewProductParameter(productParameter.id, pickedParameterId, mPickedParameters[index]?.second)
        }.filter {
            it.optionId != null || !it.enteredResponse.isNullOrBlank()
        }
        // Photos still uploading or whose upload failed keep an empty filename and are left out.
        val photos = mUploadedPhotos.filter { it.filename.isNotBlank() }.map { NewProductPhoto(it.filename) }
        val newProduct = NewProduct(
            title, descr, locationId, currency, amount, category, phones, parameters, photos, ratingDisabled
        )

        titleForUpvote = newProduct.title

        // On success it posts the success and finish events; on error it maps the failure for
        // product operations and clears the loading flag.
        ioSubscribe(productsManager.editProduct(mProductId, newProduct),
            disposables,
            { product ->
                createSuccessEvent.postValue(null)
                finishEvent.postValue(null)
                isLoading.postValue(false)
            },
            { error ->
                handleApiError(ApiError.forProductOperations(error))
                isLoading.postValue(false)
            })
    }

    /**
     * Unless a branch clears `finishFlow`, every back press ends with `popStackEvent`, which pops
     * one screen in the view.
     */
    private fun popState() {
        var finishFlow = true
        when (state.value) {
            EditProductState.INITIAL, EditProductState.PRICE, null -> {

            }

            // The first back at an empty stack shows the root list title; a second one leaves
            // category selection for `INITIAL`.
            EditProductState.CATEGORY -> {
                if (!mCategoriesStack.isEmpty()) mCategoriesStack.pop()
                if (mCategoriesStack.isEmpty()) {
                    if (isInRootCategory) {
                        isInRootCategory = false
                        state.value = EditProductState.INITIAL
                        title.value = resourceManager.getString(R.string.title_add_product)
                    } else {
                        isInRootCategory = true
                        title.value = resourceManager.getString(R.string.choose_category)
                    }

                }
                else {
                    title.value = mCategoriesStack.peek().localizedTitle
                }
            }

            EditProductState.PARAMETERS -> {
                // Stepping below the first parameter goes back to category selection; with an empty
                // stack the root list's title is shown.
                mCurrentParameter--
                if (mCurrentParameter < 0) {
                    state.value = EditProductState.CATEGORY
                    title.value = if (mCategoriesStack.isEmpty()) resourceManager.getString(R.string.choose_category)
                    else mCategoriesStack.peek().localizedTitle
                }
                else title.value = mParameters[mCurrentParameter].title
            }

            // Leaving checkout needs confirmation, so nothing is popped here.
            EditProductState.CHECKOUT -> {
                finishFlow = false
                showFinishConfirm.call()
            }
            // Like `CATEGORY`, but it reloads the list of the new top's parent. Backing out past
            // the root restores the saved path and returns to checkout without popping.
            EditProductState.EDIT_CATEGORY-> {
                if (!mCategoriesStack.isEmpty()) mCategoriesStack.pop()
                if (mCategoriesStack.isEmpty()) {
                    if (isInRootCategory) {
                        isInRootCategory = false
                        // Restore the category path that was shown before editing started
                        mCategoriesStack = Stack<Category>().apply { addAll(mCategoriesStackHistory.toList()) }
                        setState(EditProductState.CHECKOUT)
                        finishFlow = false
                    } else {
                        isInRootCategory = true
                        initCategory(-1)
                        title.value = resourceManager.getString(R.string.choose_category)
                    }

                }
                else {
                    initCategory(mCategoriesStack.peek().parent ?: -1)
                    title.value = mCategoriesStack.peek().localizedTitle
                }
            }
            // Set directly, so `openCheckout` is not fired again; the checkout screen is reached
            // by the pop below.
            EditProductState.EDIT -> {
                state.value = EditProductState.CHECKOUT
                title.value = resourceManager.getString(R.string.title_add_product)
            }
        }
        if (finishFlow) popStackEvent.call()
    }

    /**
     * Only checkout changes the title and asks the view to open the checkout screen.
     */
    private fun setState(state: EditProductState) {
        this.state.value = state
        if (state == EditProductState.CHECKOUT) {
            title.value = resourceManager.getString(R.string.title_add_product)
            openCheckout.call()
        }
    }

    /**
     * 0 is not positive, so `initCategory` loads the root list.
     */
    fun onInitConfirm(description: String) {
        mDescription = description
        this.description.value = description
        initCategory(0)
        updateProgress()
    }

    /**
     * Fetches again only when the id really changes.
     */
    fun onLocationPick(locationId: Int) {
        if (mPickedLocation != locationId) {
            mPickedLocation = locationId
            syncLocation()
        }
    }

    /**
     * Stores the price as a currency/amount pair, then re-emits the parameter list.
     */
    fun onPriceConfirm(price: Double, currency: String, isEdit: Boolean) {
        mPrice = currency to price
        updateDisplayParameters()

    }

    /**
     * A placeholder with an empty filename is shown at once, and its position is captured for
     * replacement. Compression then upload run as one chain. On success the result takes the
     * placeholder's path and key so it can be matched. On error only the task entry is removed, so
     * the placeholder stays and is skipped at submission. `onLoaded` also runs when the task is
     * disposed.
     */
    override fun uploadPhoto(
        compressTask: Single<ByteArray>,
        localPath: String,
        onLoaded: (() -> Unit)?
    ) {
        val newPhoto = PhotoUploadResult(localPath, filename = "")
        mUploadedPhotos.add(newPhoto)
        photos.value = mUploadedPhotos
        val idx = mUploadedPhotos.lastIndex

        val disposable = seqObserve(compressTask.flatMap { App.productsManager.uploadPhoto(it) })
            .doOnDispose { onLoaded?.invoke() }
            .subscribe(
                { photoUploadResult ->
                    photoUploadResult.localPath = newPhoto.localPath
                    photoUploadResult.uniqueKey = newPhoto.uniqueKey
                    onLoaded?.invoke()
                    onPhotoUploaded(idx, photoUploadResult)
                    checkProductCreation()
                }, {
                    onLoaded?.invoke()
                    mPhotosUploadTasks.remove(newPhoto.uniqueKey)
                    checkProductCreation()
                }
            )
        mPhotosUploadTasks[newPhoto.uniqueKey] = disposable
    }

    /**
     * The task is removed first so the following `checkProductCreation` can see an empty map.
     */
    private fun onPhotoUploaded(index: Int, photoUploadResult: PhotoUploadResult) {
        mPhotosUploadTasks.remove(photoUploadResult.uniqueKey)
        // When the captured index is no longer valid or holds another photo, the photo is found by
        // key; if it was deleted meanwhile, nothing is replaced.
        if (!mUploadedPhotos.isValidIndex(index) || mUploadedPhotos[index].uniqueKey != photoUploadResult.uniqueKey) {
            val idx = mUploadedPhotos.indexOfFirst { it.uniqueKey == photoUploadResult.uniqueKey }
            if (idx >= 0) {
                mUploadedPhotos[idx] = photoUploadResult
            }
        } else {
            mUploadedPhotos[index] = photoUploadResult
        }
        photos.value = mUploadedPhotos
    }

    /**
     * Out-of-range positions are ignored. Disposing cancels a running upload, and removing its key
     * keeps it from holding back submission.
     */
    fun deletePhoto(position: Int) {
        if (mUploadedPhotos.isValidIndex(position)) {
            val removed = mUploadedPhotos.removeAt(position)
            mPhotosUploadTasks[removed.uniqueKey]?.dispose()
            mPhotosUploadTasks.remove(removed.uniqueKey)
            photos.postValue(mUploadedPhotos)
        }
    }

    /**
     * Shows the opened path plus the picked leaf, without adding it twice.
     */
    private fun updateDisplayCategories(pickedCategory: Category) {
        val newList = ArrayList<Category>(mCategoriesStack)
        if (!newList.any { it.id == pickedCategory.id })
            newList.add(pickedCategory)

        displayCategories.postValue(newList)
    }

    /**
     * A positive id loads that category's children (without business ones, going by the property
     * used). Any other id loads the root list. The result is stored under the id, then the view is
     * told which list to request via `getCategory`. Load errors are ignored.
     */
    private fun initCategory(id: Int) {
        if(id>0){
            isInRootCategory = false
            val observable = uiObserve(categoriesManager.getCategory(id)).subscribe(
                { category ->
                    mCategories[id] = category.childrenWithRootNoBusiness
                    mSearchCategories[id] = category.childrenWithRootNoBusiness
                    currentCategory.value = hashMapOf(
                        "id" to id,
                        "isInRootCategory" to isInRootCategory
                    )
                    title.value = category.localizedTitle
                }, { error ->

                }
            )
            disposables.add(observable)
        }else {
            isInRootCategory = true

            val disposable = uiObserve(categoriesManager.getCategories()).subscribe(
                { categories ->
                    mCategories[id] = categories
                    mSearchCategories[id] = categories
                    currentCategory.value = hashMapOf(
                        "id" to id,
                        "isInRootCategory" to isInRootCategory
                    )
                    title.value = resourceManager.getString(R.string.choose_category)
                }, { error ->

                }
            )
            disposables.add(disposable)
        }


    }

    /**
     * Picks and parameters are cleared at once so answers from the previous category cannot attach
     * to the new category's positions. An empty parameter list goes straight to checkout;
     * otherwise the parameter steps start at 0.
     */
    private fun updateActiveCategory(category: Category) {
        mActiveCategory = category
        mPickedCategory = category.id
        mPickedParameters.clear()
        mParameters = emptyList()
        updateDisplayParameters()
        updateDisplayCategories(category)
        uiSubscribe(categoriesManager.getCategoryParameters(category.id), disposables,
            { parameters ->
                    mPickedParameters.clear()
                    mParameters = parameters
                    mCurrentParameter = 0

                    updateDisplayParameters()

                    if (parameters.isEmpty()) {
                        setState(EditProductState.CHECKOUT)
                    }
                    else {
                        setState(EditProductState.PARAMETERS)
                        currentParameter.value = 0
                    }
                updateProgress()
            },
            { error ->

            })
    }

    /**
     * Returns the filtered children of `categoryId` and the position to highlight: the entry that
     * followed `categoryId` in the saved path. With path ids [1, 5, 9] and id 5 it highlights 9;
     * for a missing id it highlights the first path entry (-1 when the path is empty). The query
     * is matched against lowercased `titleKy` and `titleRu` but is not lowercased itself.
     */
    fun getCategory(categoryId: Int, queryText: String?): Pair<List<Category>, Int> {
        val selectedIndex = mCategoriesStackHistory.indexOfFirst { it.id == categoryId }
        val idForSelect = if (selectedIndex < mCategoriesStackHistory.size - 1) mCategoriesStackHistory[selectedIndex + 1].id else -1
        val list = mCategories[categoryId] ?: emptyList()
        val foundList = ArrayList<Category>()
        if (queryText != null) {
            list.filterNot { it.isBusiness }.forEach { category ->
                if (category.titleKy!!.toLowerCase(Locale.ROOT).contains(queryText)
                    || category.titleRu!!.toLowerCase(Locale.ROOT).contains(queryText)
                ) {
                    foundList.add(category)
                }
            }
        } else {
            foundList.addAll(list.filterNot { it.isBusiness })
        }

        mSearchCategories[categoryId] = foundList

        val foundIndex = foundList.indexOfFirst { it.id == idForSelect }
        return Pair(foundList, foundIndex)
    }

    /**
     * A position in the list last returned by `getCategory`. A leaf becomes the product's
     * category; any other category is pushed once and its children are loaded.
     */
    fun onCategoryClick(parentCategory: Int, position: Int) {
        mSearchCategories[parentCategory]?.let { list ->
            val category = list[position]
            if (category.isEnd) {
                updateActiveCategory(category)
            } else {
                val idx = mCategoriesStack.indexOfFirst { it.id == category.id }
                if (idx < 0) {
                    mCategoriesStack.push(category)
                }
                initCategory(category.id)
            }
        }
    }

    /**
     * Saves the shown path, keeps the categories before `position` on the stack, and loads the
     * list the clicked category was chosen from. For path [A, B, C] at position 1, the stack
     * becomes [A] and B's parent's children load.
     */
    fun onEditCategoryClick(position: Int) {
        setState(EditProductState.EDIT_CATEGORY)
        mCategoriesStackHistory.clear()
        displayCategories.value?.let { list ->
            mCategoriesStackHistory.addAll(list)
            val category = list[position]
            mCategoriesStack = Stack<Category>().apply {
                addAll(list.subList(0, position))
            }
            initCategory(category.parent ?: -1)
        }
    }

    /**
     * The LiveData keeps the switch value while the stored flag is its inverse.
     */
    fun onReviewsSwitch(enabled: Boolean) {
        ratingDisabled.value = enabled
        mRatingDisabled = !enabled
    }

    /**
     * Also sets the screen title to the parameter's title.
     */
    fun getParameters(index: Int): DisplayParameter {
        title.value = mParameters[index].title
        return DisplayParameter(
            parameter = mParameters[index],
            pickedOption = mPickedParameters[index]?.first,
            response = mPickedParameters[index]?.second
        )
    }

    /**
     * With nothing recorded it stores an empty pick and moves on like an answer; an existing pick
     * is kept and only the step advances.
     */
    fun onSkipOptionClick(parameterIndex: Int, isEdit: Boolean) {
        if (!mPickedParameters.containsKey(parameterIndex)) {
            onOptionEntered(parameterIndex = parameterIndex, isEdit = isEdit)
        } else {
            moveParameter(parameterIndex)
        }
    }

    /**
     * In edit mode the answer returns to checkout through `popState` (state `EDIT`); otherwise it
     * advances to the next parameter.
     */
    fun onOptionEntered(
        parameterIndex: Int,
        optionIndex: Int? = null,
        optionResponse: String? = null,
        isEdit: Boolean
    ) {
        mPickedParameters[parameterIndex] = optionIndex to optionResponse
        updateProgress()
        updateDisplayParameters()
        if (isEdit) {
            popState()
        } else {
            moveParameter(parameterIndex)
        }
    }

    /**
     * With 3 parameters, index 2 opens checkout and index 0 moves to 1.
     */
    private fun moveParameter(parameterIndex: Int) {
        mCurrentParameter = parameterIndex
        if (parameterIndex == mParameters.size - 1) {
            setState(EditProductState.CHECKOUT)
        } else {
            mCurrentParameter = parameterIndex + 1
            currentParameter.value = mCurrentParameter
        }
    }

    /**
     * `EDIT` makes the next back press return to checkout.
     */
    fun onCheckoutParameterClick(position: Int) {
        state.value=EditProductState.EDIT
        editParameterEvent.value=position
    }

    /**
     * Upload tasks are kept outside `disposables`, so they are disposed here separately.
     */
    override fun onCleared() {
        for (task in mPhotosUploadTasks.values) {
            task.dispose()
        }
        super.onCleared()
    }

}
