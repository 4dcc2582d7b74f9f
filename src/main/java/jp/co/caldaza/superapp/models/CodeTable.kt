package jp.co.caldaza.superapp.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A code and the name it stands for.
 */
@Entity(tableName = "codetable")
data class CodeTable(
    @PrimaryKey var code: String,
    var name: String? = null
)
