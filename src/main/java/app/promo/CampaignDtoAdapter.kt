package app.promo

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads a campaign of the promo config as the DTO of its `promo_type`: a playable's fields are kept. */
internal class CampaignDtoAdapter : JsonDeserializer<CampaignDto> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CampaignDto {
        val type = json.asJsonObject.get("promo_type")?.takeIf { it.isJsonPrimitive }?.asString
        return Gson().fromJson(json, if (type == "playable") PlayableCampaignDto::class.java else CampaignDto::class.java)
    }
}
