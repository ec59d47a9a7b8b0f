/*
 * Use case that fetches premium banners for a given key from the package repository.
 */
package com.sysabex.gncplay.view.fragment.premium

import app.family.api.PackageRepository
import com.sysabex.model.PremiumBanners
import app.usecase.UseCase

class PremiumBannersLoader(private val packageRepository: PackageRepository): UseCase<PremiumBannersLoader.Params, PremiumBanners>() {

    override suspend fun execute(params: Params):PremiumBanners {
        // A null repository result throws NullPointerException here instead of being returned.
        return packageRepository.getPremiumBanners(params.key)!!
    }

    data class Params(val key: String)

}
