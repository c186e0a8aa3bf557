/*
 * An exception that carries the EnforcementInfoData it was created with.
 */
package app.domain.exception

import com.valrizo.selrozo.data.model.response.agreement.EnforcementInfoData

class EnforcementException(val enforcementInfoData: EnforcementInfoData) : Exception()
