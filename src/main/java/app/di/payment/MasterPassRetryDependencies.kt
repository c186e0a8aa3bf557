/*
 * Holds the MasterPass client as a single dependency value.
 */
package app.di.payment

import app.di.payment.masterpass.MasterPassClient

class MasterPassRetryDependencies(val service: MasterPassClient)
