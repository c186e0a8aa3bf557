/*
 * Wraps MasterPassServices; internal visibility keeps services reachable only inside this module.
 */
package app.di.payment.masterpass

import pelriren.masterpass.MasterPassServices

class MasterPassClient(internal val services: MasterPassServices)
