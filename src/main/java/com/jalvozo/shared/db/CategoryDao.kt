/*
 * Gives access to the category tree. Top categories are flagged by isTop, and a subcategory points
 * to its parent by id; the reads return LiveData so observers see later writes.
 */
package com.jalvozo.shared.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.jalvozo.shared.model.room.Category

@Dao
interface CategoryDao : BaseDao<Category> {

    /**
     * Running the delete and the insert in one transaction means a failed insert rolls back the
     * clear, so the table is never left empty.
     */
    @Transaction
    suspend fun clearInsert(data: List<Category>) {
        clearCategories()
        insertList(data)
    }

    @Query("SELECT * FROM Category where isTop = 1")
    fun getTopCategories(): LiveData<List<Category>>

    /**
     * An empty ids list gives an empty result; an id whose category is not top-level is skipped.
     */
    @Query("SELECT * FROM Category where isTop = 1 and id in (:ids)")
    fun getTopCategoriesByIds(ids: List<Long>): LiveData<List<Category>>

    @Query("SELECT * FROM Category where isTop = 0 and parent=:parentId")
    fun getSubCategories(parentId: Long): LiveData<List<Category>>

    /**
     * A missing id gives null.
     */
    @Query("SELECT * FROM Category where id=:categoryId")
    suspend fun getCategory(categoryId:Long): Category?

    @Query("DELETE FROM Category")
    suspend fun clearCategories()
}
