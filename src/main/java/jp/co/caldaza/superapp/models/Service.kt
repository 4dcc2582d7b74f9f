package jp.co.caldaza.superapp.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A broadcast service. ProgramDao joins epg.serviceid to it; a program whose service is not here
 * keeps null service columns.
 */
@Entity(tableName = "service")
data class Service(
    @PrimaryKey var serviceid: String
)
