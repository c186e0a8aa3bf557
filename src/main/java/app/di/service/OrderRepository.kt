/*
 * Fetches delivery time slots from OrderService and turns the response into TimeSlots. The slot
 * map is rekeyed from date strings to Date values. Parsing uses the shared dateFormat with the
 * pattern yyyy-MM-dd, which TimeSlotsMapper also reads. The LinkedHashMap keeps the entry order of
 * the response. A response whose dateTimeSlotMap is null maps to null.
 */
package app.di.service

import com.valrizo.selrozo.data.api.OrderService
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.data.common.model.TimeSlotsResponse
import io.reactivex.functions.Function
import io.reactivex.Single
import app.util.AppUtils
import app.network.ServiceFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderRepository {
    lateinit var orderService: OrderService

    constructor() {
        orderService = ServiceFactory.createService(OrderService::class.java)
    }

    constructor(
        orderService: OrderService
    ) {
        this.orderService = orderService
    }

    /**
     * The response from AppUtils.applySchedulers is converted by LandeVelMapper.
     */
    fun getLandeVel(): Single<TimeSlots> =
        AppUtils.applySchedulers(orderService!!.landeVel())
            .map(LandeVelMapper)

    private object LandeVelMapper : Function<TimeSlotsResponse, TimeSlots?> {
        override fun apply(landeVelResponse: TimeSlotsResponse): TimeSlots? {
            return landeVelResponse.dateTimeSlotMap?.let { dateStringAtoms ->
                val dateTimeSlots = LinkedHashMap<Date, List<TimeSlotInterval>>()

                // SimpleDateFormat.parse throws ParseException when a key does not start with a
                // parsable date, so one such key fails the whole mapping. When two keys parse to
                // the same Date, the later list replaces the earlier one.
                dateStringAtoms.entries.forEach { entry ->
                    dateFormat.parse(entry.key)?.let { date -> dateTimeSlots[date] = entry.value }
                }

                TimeSlots(
                    dateTimeSlots,
                    landeVelResponse.firstAvailableDate,
                    landeVelResponse.firstAvailableTimeSlot,
                    landeVelResponse.instantDelivery,
                    landeVelResponse.instantDeliveryDurationInMins
                )
            }
        }
    }

    companion object {
        /**
         * This format uses the device's default locale and time zone, so the parsed Date values
         * depend on device settings.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        @JvmField var instance: OrderRepository? = null

        @JvmStatic
        fun getInstance(): OrderRepository {
            if (instance == null)
                instance = OrderRepository()
            return instance!!
        }
    }
}
