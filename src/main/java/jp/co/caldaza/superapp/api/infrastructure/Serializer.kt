package jp.co.caldaza.superapp.api.infrastructure

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The one Moshi instance of the API client. The models read their JSON keys from @Json, which the
 * Kotlin adapter factory honours, and Kotlin defaults fill keys that an answer leaves out.
 */
object Serializer {
    @JvmStatic
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
}
