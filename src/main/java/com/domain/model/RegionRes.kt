/*
 * Holds a nullable list of ProvinceEntity, where null differs from an empty list.
 */
package com.domain.model

import com.valmetor.decoration.entity.ProvinceEntity

data class RegionRes(val regionList:List<ProvinceEntity>?)
