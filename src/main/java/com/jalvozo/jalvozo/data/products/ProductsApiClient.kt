/*
 * Turns product, favorite, like and review operations into HTTP calls on one Retrofit service,
 * which is built from the nested interface and held in a private field. Each public method
 * delegates to that service, fetching the Authorization value from the base class first where the
 * endpoint needs one. getProducts does the most work: it flattens a ProductFilters object into a
 * query map and chooses between the anonymous and the authorized listing endpoint. Results come
 * back as RxJava Single or Maybe streams that are not yet subscribed, so the caller decides
 * threading and when the request runs.
 */
package com.jalvozo.jalvozo.data.products

import com.jalvozo.jalvozo.core.network.BaseResponse
import com.jalvozo.jalvozo.core.network.CoreApiClient
import com.jalvozo.jalvozo.data.products.remote.ProductsResponse
import com.jalvozo.jalvozo.data.products.remote.ReviewsResponse
import com.jalvozo.jalvozo.model.FullProduct
import com.jalvozo.jalvozo.model.NewProduct
import com.jalvozo.jalvozo.model.PhotoUploadResult
import com.jalvozo.jalvozo.model.Review
import com.jalvozo.jalvozo.model.Stats
import io.reactivex.Maybe
import io.reactivex.Single
import kotlin.math.roundToInt
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * A wrapper over the Retrofit service. Every call except getProducts, getProduct and maxPrice
 * reads the token through getAuthToken and passes it explicitly as the Authorization header
 * (getReviews only when signed in). Nothing here adds it through an interceptor.
 */
class ProductsApiClient : CoreApiClient() {
    interface ProductNetworkClient {

        /**
         * Shares its path with getProductsAuthorized, and the two differ only in whether an
         * Authorization header is sent; each QueryMap entry becomes one query parameter.
         */
        @GET("/product/v1/products/")
        fun getProducts(@QueryMap params: Map<String, String>):
                Single<ProductsResponse>

        @GET("/product/v1/products/")
        fun getProductsAuthorized(
            @Header("Authorization") accessToken: String,
            @QueryMap params: Map<String, String>
        ): Single<ProductsResponse>

        @POST("/product/v1/personal/products/")
        fun createProduct(
            @Header("Authorization") accessToken: String,
            @Body newProduct: NewProduct
        ): Single<FullProduct>

        @PATCH("/product/v1/personal/products/{id}/")
        fun editProduct(
            @Header("Authorization") accessToken: String,
            @Path("id") productId: Int,
            @Body newProduct: NewProduct
        ): Single<FullProduct>

        @Multipart
        @POST("/product/v1/personal/photo-upload/")
        fun uploadPhoto(
            @Header("Authorization") accessToken: String,
            @Part image: MultipartBody.Part
        ): Single<PhotoUploadResult>

        /**
         * The defaults ask for up to 500 items from offset 0 in one request, and the wrapper below
         * never overrides them, so items past the first 500 are not requested.
         */
        @GET("/product/v1/personal/products/")
        fun getMyProducts(
            @Header("Authorization") accessToken: String,
            @Query("limit") limit: Int = 500,
            @Query("offset") offset: Int = 0
        ): Single<ProductsResponse>

        @GET("/product/v1/personal/products/{id}/stats/")
        fun getStats(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int
        ): Single<Stats>

        @POST("/product/v1/personal/products/{id}/upvote/")
        fun upvoteProduct(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int
        ): Single<Unit>

        /**
         * The body is a string map such as {"product": "42"}, built by addToFavorites.
         */
        @POST("/product/v1/personal/favorites/")
        fun addToFavorites(
            @Header("Authorization") accessToken: String,
            @Body body: HashMap<String, String>
        ): Maybe<Unit>

        /**
         * The path id is whatever removeFromFavorites passes, which is the product id it was
         * given.
         */
        @DELETE("/product/v1/personal/favorites/{id}/")
        fun deleteFavorite(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int
        ): Maybe<Unit>

        @POST("/product/v1/personal/favorites/clear/")
        fun deleteAllFavorites(
            @Header("Authorization") accessToken: String
        ): Maybe<Unit>

        @POST("/product/v1/personal/likes/")
        fun likeProduct(
            @Header("Authorization") accessToken: String,
            @Body body: HashMap<String, String>
        ): Maybe<Unit>

        @DELETE("/product/v1/personal/likes/{id}/")
        fun unlikeProduct(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int
        ): Maybe<Unit>

        /**
         * Uses the same 500/0 paging defaults as getMyProducts, and getFavorites relies on them.
         */
        @GET("/product/v1/personal/favorites/")
        fun getFavorites(
            @Header("Authorization") accessToken: String,
            @Query("limit") limit: Int = 500,
            @Query("offset") offset: Int = 0
        ): Single<ProductsResponse>

        /**
         * Uses the same 500/0 paging defaults, and getLikes relies on them.
         */
        @GET("/product/v1/personal/likes/")
        fun getLikes(
            @Header("Authorization") accessToken: String,
            @Query("limit") limit: Int = 500,
            @Query("offset") offset: Int = 0
        ): Single<ProductsResponse>

        @GET("/product/v1/products/{id}/")
        fun getProduct(
            @Path("id") id: Int
        ): Single<FullProduct>

        @GET("/product/v1/personal/products/{id}/")
        fun getMyProduct(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int
        ): Single<FullProduct>

        /**
         * Same path and verb as editProduct, but the body carries only the fields in the map,
         * which setProductState fills with a single "state" entry.
         */
        @PATCH("/product/v1/personal/products/{id}/")
        fun updateProductState(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int,
            @Body params: Map<String, String>
        ): Single<BaseResponse>

        /**
         * The response is read as a string map, and maxPrice pulls the "price" entry out of it.
         */
        @GET("/product/v1/products/max_price/")
        fun getMaxPrice(@Query("currency") currency: String): Single<HashMap<String, String>>

        @POST("/product/v1/products/{id}/claim/")
        fun claimProduct(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int,
            @Body body: HashMap<String, String>
        ): Single<Unit>

        /**
         * The header value is nullable; Retrofit leaves out a header whose value is null, so
         * anonymous callers fetch reviews with no Authorization header.
         */
        @GET("/product/v1/products/{product_id}/reviews/")
        fun getReviews(
            @Header("Authorization") accessToken: String?,
            @Path("product_id") id: Int
        ): Single<ReviewsResponse>

        @DELETE("/product/v1/personal/products/{id}/")
        fun deleteProduct(
            @Header("Authorization") accessToken: String,
            @Path("id") id: Int
        ): Maybe<BaseResponse>

        /**
         * The body type is Any because it mixes an Int rating with a String review.
         */
        @POST("/product/v1/products/{product_id}/reviews/")
        fun createReview(
            @Header("Authorization") accessToken: String,
            @Path("product_id") productId: Int,
            @Body body: HashMap<String, Any>
        ): Single<Review>

        @DELETE("/product/v1/products/{product_id}/reviews/{id}/")
        fun deleteReview(
            @Header("Authorization") accessToken: String,
            @Path("product_id") productId: Int,
            @Path("id") id: Int
        ): Maybe<BaseResponse>

        @PATCH("/product/v1/products/{product_id}/reviews/{id}/")
        fun editReview(
            @Header("Authorization") accessToken: String,
            @Path("product_id") productId: Int,
            @Path("id") id: Int,
            @Body params: HashMap<String, Any>
        ): Single<Review>

        @POST("/product/v1/products/{product_id}/reviews/{id}/response/")
        fun replyReview(
            @Header("Authorization") accessToken: String,
            @Path("product_id") productId: Int,
            @Path("id") id: Int,
            @Body body: HashMap<String, String>
        ): Single<Review>

        @POST("/product/v1/products/{product_id}/reviews/{id}/claim/")
        fun claimReview(
            @Header("Authorization") accessToken: String,
            @Path("product_id") productId: Int,
            @Path("id") id: Int,
            @Body body: HashMap<String, String>
        ): Single<Review>
    }

    /**
     * Built once per ProductsApiClient instance, and all methods below share this service object.
     */
    private val client = getRetrofitClient(
        baseUrl = "https://api.shopfront.example",
        client = ProductNetworkClient::class.java
    )

    /**
     * Builds the query map step by step, so a parameter is absent unless its filter holds a usable
     * value.
     */
    fun getProducts(params: ProductFilters):
            Single<ProductsResponse> {
        val filters = HashMap<String, String>()

        // A blank search, such as "   ", adds no search parameter at all.
        if (params.query.isNotBlank()) {
            filters["search"] = params.query
        }

        // Paging parameters and currency are always sent, whatever the other filters hold.
        filters["limit"] = params.limit.toString()
        filters["offset"] = params.offset.toString()

        // isBusiness is nullable, and only true is sent; false and null both leave out
        // is_business.
        if(params.isBusiness == true) {
            filters["is_business"] = params.isBusiness.toString()
        }

        // An order whose code is blank adds no ordering parameter.
        if (params.order.code.isNotBlank()) {
            filters["ordering"] = params.order.code
        }

        filters["currency"] = params.currency

        // With both bounds, for example 9.6 and 100.2, it sends price__range=10,100; with only one
        // bound, for example min 9.4, it sends price__gte=9. roundToInt rounds half up, so 9.5
        // becomes 10.
        params.priceRange?.also { (min, max) ->
            if (min != null && max != null) {
                filters["price__range"] = "${min.roundToInt()},${max.roundToInt()}"
            } else {
                min?.let { filters["price__gte"] = it.roundToInt().toString() }
                max?.let { filters["price__lte"] = it.roundToInt().toString() }
            }
        }

        params.category?.also { filters["category"] = it }
        params.user?.also { filters["user"] = it.toString() }
        // A location of zero or below is treated as unset and is not sent.
        params.location?.also { loc -> if (loc > 0) filters["location"] = loc.toString() }
        // Negative option ids are dropped first. joinToString uses its default ", " separator, so
        // [3, -1, 7] is sent as "3, 7", and a list left empty adds nothing.
        params.options?.also { op ->
            op.filter { it >= 0 }.also { op ->
                if (op.isNotEmpty()) filters["options"] = op.joinToString()
            }
        }

        // Requests filtered by user are always sent without the auth header
        return if (!getTokenExist() || filters.containsKey("user")) {
            client.getProducts(params = filters)
        } else {
            // getAuthToken is reached only when a token exists and there is no user filter.
            client.getProductsAuthorized(
                accessToken = getAuthToken(),
                params = filters
            )
        }
    }

    fun createProduct(newProduct: NewProduct) = client.createProduct(
        accessToken = getAuthToken(),
        newProduct = newProduct
    )

    fun editProduct(productId: Int, newProduct: NewProduct) =
        client.editProduct(
            accessToken = getAuthToken(),
            productId = productId,
            newProduct = newProduct
        )

    /**
     * Wraps the whole array, from offset 0 to its full size, as the request body. It is labelled
     * image/png whatever format the bytes actually hold.
     */
    fun uploadPhoto(photo: ByteArray): Single<PhotoUploadResult> {
        val image = photo.toRequestBody(
            "image/png".toMediaTypeOrNull(),
            0, photo.size
        )
        // The multipart field is named "photo" with the fixed file name "photo.png".
        val photoPart = MultipartBody.Part.createFormData(
            "photo", "photo.png", image
        )

        return client.uploadPhoto(getAuthToken(), photoPart)
    }

    /**
     * Passes no paging arguments, so the interface defaults of limit 500 and offset 0 apply.
     */
    fun getMyProducts() = client.getMyProducts(accessToken = getAuthToken())

    fun getStats(productId: Int) = client.getStats(
        accessToken = getAuthToken(),
        id = productId
    )

    fun getMyProduct(id: Int) = client.getMyProduct(
        accessToken = getAuthToken(),
        id = id
    )

    fun upvoteProduct(id: Int) = client.upvoteProduct(
        accessToken = getAuthToken(),
        id = id
    )

    /**
     * The product id is sent as a string inside the JSON body, not in the path.
     */
    fun addToFavorites(productId: Int) = client.addToFavorites(
        accessToken = getAuthToken(),
        body = hashMapOf("product" to productId.toString())
    )

    /**
     * Sends the product id as the path id of the favorites DELETE endpoint.
     */
    fun removeFromFavorites(productId: Int) = client.deleteFavorite(
        accessToken = getAuthToken(),
        id = productId
    )

    fun deleteAllFavorites() = client.deleteAllFavorites(
        accessToken = getAuthToken()
    )

    /**
     * Fetches at most the first 500 favorites, because the interface defaults apply.
     */
    fun getFavorites() = client.getFavorites(accessToken = getAuthToken())
    /**
     * Uses the same {"product": id} body shape as addToFavorites, but posts it to the likes
     * endpoint.
     */
    fun likeProduct(productId: Int) = client.likeProduct(
        accessToken = getAuthToken(),
        body = hashMapOf("product" to productId.toString())
    )

    fun unlikeProduct(productId: Int) = client.unlikeProduct(
        accessToken = getAuthToken(),
        id = productId
    )

    /**
     * Fetches at most the first 500 likes, because the interface defaults apply.
     */
    fun getLikes() = client.getLikes(accessToken = getAuthToken())

    /**
     * Never sends a token, even when the user is signed in.
     */
    fun getProduct(productId: Int) = client.getProduct(id = productId)

    /**
     * The state string is passed through unchanged as the only field of the PATCH body.
     */
    fun setProductState(productId: Int, state: String) = client.updateProductState(
        accessToken = getAuthToken(),
        id = productId,
        params = hashMapOf("state" to state)
    )

    fun deleteProduct(productId: Int) = client.deleteProduct(
        accessToken = getAuthToken(),
        id = productId
    )

    /**
     * A missing key or a non-numeric value gives 0.0, so {"price": "abc"} maps to 0.0 and
     * {"price": "1250.5"} maps to 1250.5.
     */
    fun maxPrice(currency: String) = client.getMaxPrice(currency = currency)
        .map { it["price"]?.toDoubleOrNull() ?: 0.0 }

    /**
     * Sends the message under the key "message", the same body shape that claimReview uses.
     */
    fun claimProduct(id: Int, message: String) = client.claimProduct(
        accessToken = getAuthToken(),
        id = id,
        body = hashMapOf("message" to message)
    )

    /**
     * getTokenExist is checked first, so getAuthToken is called only when a token exists;
     * otherwise null is passed and no header is sent.
     */
    fun getReviews(productId: Int) = client.getReviews(
        accessToken = if (getTokenExist()) getAuthToken() else null,
        id = productId
    )

    /**
     * Rating goes out as a JSON number and review as a string, in one map.
     */
    fun createReview(productId: Int, rating: Int, review: String) = client.createReview(
        accessToken = getAuthToken(),
        productId = productId,
        body = hashMapOf("rating" to rating, "review" to review)
    )

    /**
     * Both ids go into the path: the product first, then the review inside it.
     */
    fun deleteReview(productId: Int, reviewId: Int) = client.deleteReview(
        accessToken = getAuthToken(),
        productId = productId,
        id = reviewId
    )

    /**
     * Sends the same rating and review fields as createReview, but as a PATCH on the existing
     * review.
     */
    fun editReview(productId: Int, reviewId: Int, rating: Int, review: String) = client.editReview(
        accessToken = getAuthToken(),
        productId = productId,
        id = reviewId,
        params = hashMapOf("rating" to rating, "review" to review)
    )

    /**
     * The reply text is sent under the key "response", and the server returns the updated Review.
     */
    fun replyReview(productId: Int, reviewId: Int, response: String) = client.replyReview(
        accessToken = getAuthToken(),
        productId = productId,
        id = reviewId,
        body = hashMapOf("response" to response)
    )

    /**
     * Mirrors claimProduct but targets one review of a product, identified by both path ids.
     */
    fun claimReview(productId: Int, reviewId: Int, message: String) = client.claimReview(
        accessToken = getAuthToken(),
        productId = productId,
        id = reviewId,
        body = hashMapOf("message" to message)
    )
}
