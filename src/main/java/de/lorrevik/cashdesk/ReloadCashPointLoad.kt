/*
 * Refreshes an already opened cash point from its stored path and security code. Test data, live
 * service data or service test data is chosen by the repository's test and training checks.
 * Downloaded data that carries an error is logged and passed to throwDownloadError before
 * saveReloadEvent stores the result.
 */
package de.lorrevik.cashdesk

import de.lorrevik.cashdesk.data.CashPointWithItemsData

internal class ReloadCashPointLoad(private val repository: Repository, val cashPoint: CashPoint) {

    suspend operator fun invoke():CashPointWithItemsData{

        // The stored path acts as the ident code, and unlike the opening flow nothing is trimmed
        // here.
        val identCode = cashPoint.path
        val securityCode = cashPoint.securityCode
        val service = LorreVikApiService.getInstance()
        val test = repository.isTest(identCode,securityCode)
        val training = repository.isTraining(identCode,securityCode)
        val data =
            if(test){
                repository.buildTestData()
            }else if(!training){
                repository.logger.d { "load data ${identCode}" }
                service.loadData(identCode,securityCode)
            }else {
                repository.logger.d { "load test data" }
                val testData = service.loadTestData()
                // training data gets the country code of the device locale
                testData.copy(
                    event = testData.event?.copy(
                        country = LocaleHelper.getCountryCode()
                    )
                )
            }
        repository.logger.d { "download event=${data.event?.name}" }
        if (data.error!=null){
            repository.logger.w { data.error }
            repository.throwDownloadError(data.error)
        }
        // Only the data is passed, since name and security code are already on the saved cash
        // point.
        return repository.saveReloadEvent( data )


    }
}
