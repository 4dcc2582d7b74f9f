package jp.co.caldaza.superapp.api.apis

import jp.co.caldaza.superapp.models.ProgramApi

/**
 * 番組表API
 */
interface ITvGuideApiService {

    /**
     * Programmes of the channel groups (comma-separated) and genres (comma-separated, empty for
     * all) that are on air between sinceTime and untilTime (yyyyMMddHHmm), only the recommended
     * ones when recommendFlag is "1", in sortOrder, at most limit of them.
     */
    fun getProgramList(
        channelGroup: String,
        genreId: String,
        sinceTime: String,
        untilTime: String,
        recommendFlag: String,
        sortOrder: String,
        limit: String
    ): ProgramApi.ProgramApiResponse
}
