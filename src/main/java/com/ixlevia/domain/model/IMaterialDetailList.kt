/*
 * A Serializable holder for a list of MaterialDetail items under data.
 */
package com.ixlevia.domain.model

import java.io.Serializable

class IMaterialDetailList (val data : List<MaterialDetail>) : Serializable {
}
