/*
 * Builds a new, smaller feedback card object instead of editing the input. showIndex is copied,
 * defaulting to 0. When resourceNewEntityDTO has a non-empty launchTaskList, it also copies the
 * first task's launchTaskId and the DTO's channelId. Two string fields that hold JSON,
 * i18n_optionCard and i18n_scoreCard, are parsed and reduced to their "value" strings. Any
 * exception during the reshaping returns the untouched input, so a partly built object is never
 * returned.
 */
package com.sankuai.sailor.flash.processors;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;

import org.json.JSONObject;

public final class FeedbackCardProcessor implements K3HomePageRepository.ComponentProcessor {

    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_feedback_card";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        try {
            JsonObject inputJson = jsonElement.getAsJsonObject();
            JsonObject oldJson = new JsonObject();
            // Stays 0 when showIndex is absent. A non-numeric value makes getAsInt throw, which
            // sends the whole call to the fallback.
            int showIndex = 0;
            if (inputJson.has("showIndex")) {
                showIndex = inputJson.get("showIndex").getAsInt();
            }
            // resourceNewEntityDTO must be an object and launchTaskList an array; other shapes
            // throw and end in the fallback.
            if (inputJson.has("resourceNewEntityDTO") &&
                    inputJson.getAsJsonObject("resourceNewEntityDTO").has("launchTaskList") &&
                    !inputJson.getAsJsonObject("resourceNewEntityDTO").getAsJsonArray("launchTaskList").isEmpty()) {
                // Only the first launch task is read; any further tasks are ignored.
                JsonObject launchTaskList = inputJson.getAsJsonObject("resourceNewEntityDTO")
                        .getAsJsonArray("launchTaskList")
                        .get(0)
                        .getAsJsonObject();
                if (launchTaskList.has("launchTaskId")) {
                    oldJson.addProperty("launchTaskId",
                            launchTaskList.get("launchTaskId").getAsString());
                }
                // channelId is taken from the DTO itself, not from the launch task.
                if (inputJson.getAsJsonObject("resourceNewEntityDTO").has("channelId")) {
                    oldJson.addProperty("channelId",
                            inputJson.getAsJsonObject("resourceNewEntityDTO").get("channelId").getAsString());
                }
                if (launchTaskList.has("i18n_optionCard")) {
                    // The option card arrives as a JSON string and is parsed again. optionTitle
                    // must be an object with a value member, or getAsString on the missing value
                    // throws and the input is returned unchanged.
                    JsonObject optionCard = JsonParser.parseString(launchTaskList.get("i18n_optionCard").getAsString()).getAsJsonObject();
                    String optionTitle = optionCard.getAsJsonObject("optionTitle").get("value").getAsString();
                    JsonArray optionList = optionCard.getAsJsonArray("optionList");
                    JsonObject optionCardJson = new JsonObject();
                    optionCardJson.addProperty("optionTitle", optionTitle);
                    JsonArray optionListJson = new JsonArray();
                    // Every option must be an object with a value. Example: optionList
                    // [{value:"A"},{value:"B"}] becomes ["A","B"].
                    for (JsonElement option : optionList) {
                        optionListJson.add(option.getAsJsonObject().get("value").getAsString());
                    }
                    optionCardJson.add("optionList", optionListJson);
                    oldJson.add("optionCard", optionCardJson);
                }

                if (launchTaskList.has("i18n_scoreCard")) {
                    JsonObject scoreCard = JsonParser.parseString(launchTaskList.get("i18n_scoreCard").getAsString()).getAsJsonObject();
                    JsonObject scoreCardJson = new JsonObject();
                    // Each of the four score labels is copied only when present, so scoreCard can
                    // end up as an empty object.
                    if (scoreCard.has("feedBackTitle")) {
                        scoreCardJson.addProperty("feedBackTitle", scoreCard.getAsJsonObject("feedBackTitle").get("value").getAsString());
                    }
                    if (scoreCard.has("notSatisfied")) {
                        scoreCardJson.addProperty("notSatisfied", scoreCard.getAsJsonObject("notSatisfied").get("value").getAsString());
                    }
                    if (scoreCard.has("neutral")) {
                        scoreCardJson.addProperty("neutral", scoreCard.getAsJsonObject("neutral").get("value").getAsString());
                    }
                    if (scoreCard.has("satisfied")) {
                        scoreCardJson.addProperty("satisfied", scoreCard.getAsJsonObject("satisfied").get("value").getAsString());
                    }
                    oldJson.add("scoreCard", scoreCardJson);
                }
            }
            // Written on every successful path, so the result holds at least showIndex even when
            // the DTO yields nothing.
            oldJson.addProperty("showIndex", showIndex);
            return oldJson;
        } catch (Exception e) {
            // Non-object input also lands here, because getAsJsonObject throws for it.
            return jsonElement;
        }
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject jsonObject) {
        return jsonObject;
    }
}
