package jp.co.caldaza.superapp.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tuner EPG row: its collection code and its end time.
 */
@Entity(tableName = "tunerepg")
data class Tunerepg(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var collection: String? = null,
    var endtime: String? = null
)
