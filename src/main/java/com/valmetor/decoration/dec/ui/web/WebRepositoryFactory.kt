/*
 * Supplier for WebViewModel's lazy repository, wrapping the API service from RetrofitClient.
 */
package com.valmetor.decoration.dec.ui.web

object WebRepositoryFactory : () -> WebRepository {
    override fun invoke(): WebRepository {
        return WebRepository.create(RetrofitClient.getApiService())
    }
}
