package de.lorrevik.cashdesk

import de.lorrevik.cashdesk.data.CashPointWithItemsData
import de.lorrevik.cashdesk.data.LoginData

internal class OpenCashPointLoad(private val repository: Repository, val login: LoginData) {

    suspend operator fun invoke(): CashPointWithItemsData {
        // The cash register name is trimmed and stored as the cash point's name, while the ident
        // code is what gets sent to the service.
        val cashRegisterName = login.cashRegisterName.trim()
        val identCode = login.identCode.trim()
        val securityCode = login.securityCode.trim()
        val service = LorreVikApiService.getInstance()
        // The test check comes first, so test credentials get locally built data even if they
        // would also count as training.
        val test = repository.isTest(
            identCode,
            securityCode
        )
        val training = repository.isTraining(
            identCode,
            securityCode
        )

        val data =
            if (test) {
                repository.buildTestData()
            } else if (!training) {
                repository.logger.d { "load data $identCode" }
                service.loadData(identCode, securityCode)
            } else {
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
        // A download error stops before saveEvent, so a failed load never overwrites saved data.
        if (data.error != null) {
            repository.logger.w { data.error }
            repository.throwDownloadError(data.error)
        }
        return repository.saveEvent(data, cashRegisterName, securityCode)

    }

}
