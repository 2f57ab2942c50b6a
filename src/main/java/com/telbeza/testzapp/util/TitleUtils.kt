/*
 * Reads a title's JSON manifest, stored per product key, and maps it into a Title with its study
 * reminders, editions and their in-app products, and subscription plans. Most fields are copied
 * only when their key is present, so a missing key leaves the model's default. ForceUpdate is the
 * exception: it is set to false when absent. The method returns null when the file can't be read
 * or its contents aren't a JSON object.
 */
package com.telbeza.testzapp.util

import android.content.Context
import com.telbeza.testzapp.repository.models.Edition
import com.telbeza.testzapp.repository.models.InAppProduct
import com.telbeza.testzapp.repository.models.InAppSubscription
import com.telbeza.testzapp.repository.models.StudyReminder
import com.telbeza.testzapp.repository.models.Title
import com.telbeza.testzapp.repository.utils.FileUtils
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TitleUtils {
    @JvmStatic
    fun getTitle(context: Context, productKey: String): Title? {
        // Example: productKey "abc" resolves to the manifest store path followed by the separator
        // and "abc.manifest".
        val titleManifestPath =
            TitleSchemaHelper.getTitleManifestStorePath(context) + File.separator + productKey + ".manifest"
        // A parse failure still returns whatever was filled in before it
        var title: Title? = null
        try {
            val obj = JSONObject(FileUtils.readFile(context, titleManifestPath))
            title = Title()
            if (obj.has("current"))
                title.currentEdition = obj.getString("current")
            if (obj.has("sample")) {
                title.sample = obj.getString("sample")
            }
            if (obj.has("studyReminderNotification")) {
                val arr = obj.getJSONArray("studyReminderNotification")
                // One StudyReminder is created for each array entry, in array order, even when the
                // entry has none of the expected keys.
                val studyReminderNotification = ArrayList<StudyReminder>(arr.length())
                for (i in 0..<arr.length()) {
                    val studyReminder = StudyReminder()
                    val o = arr.getJSONObject(i)
                    if (o.has("id"))
                        studyReminder.id = o.getString("id")
                    if (o.has("time"))
                        studyReminder.time = o.getString("time")
                    if (o.has("isEnable"))
                        // isEnable and isDefault are read as strings and parsed, so only a
                        // case-insensitive "true" gives true; any other text, such as "yes", gives
                        // false.
                        studyReminder.setEnable(java.lang.Boolean.parseBoolean(o.getString("isEnable")))
                    if (o.has("isDefault"))
                        studyReminder.setDefault(java.lang.Boolean.parseBoolean(o.getString("isDefault")))
                    if (o.has("heading"))
                        studyReminder.heading = o.getString("heading")
                    if (o.has("body"))
                        studyReminder.body = o.getString("body")
                    studyReminderNotification.add(studyReminder)
                }
                title.notificationData = studyReminderNotification
            }

            if (obj.has("MinimumVersion_Android")) {
                title.minimumVersionAndroid = obj.getString("MinimumVersion_Android")
            }

            // Set explicitly in both branches, so the flag is always defined for callers after a
            // successful parse reaches this point.
            if (obj.has("ForceUpdate")) {
                title.setmForceUpdate(obj.getBoolean("ForceUpdate"))
            } else {
                title.setmForceUpdate(false)
            }

            if (obj.has("mediaURL")) {
                title.mediaURL = obj.getString("mediaURL")
            }
            if (obj.has("showCommunity"))
                title.isShowCommunity = obj.getBoolean("showCommunity")

            // Each key of the editions object becomes an edition id; for example,
            // {"e1":{...},"e2":{...}} yields two Editions with ids "e1" and "e2".
            if (obj.has("editions")) {
                val editionsObj = obj.getJSONObject("editions")
                val it = editionsObj.keys()
                val editions = ArrayList<Edition>()
                while (it.hasNext()) {
                    val key = it.next()
                    var ed = Edition()
                    ed.editionId = key
                    val editionObj = editionsObj.getJSONObject(key)
                    if (editionObj.has("title")) {
                        ed.longDisplayName = editionObj.getString("title")
                    }

                    if (editionObj.has("QueriousAIEnabledForTitle")) {
                        ed.setQueriousAIEnabledForTitle(editionObj.getBoolean("QueriousAIEnabledForTitle"))
                    }

                    if (editionObj.has("QueriousAIQueryFreeAttempts")) {
                        ed.queriousAIQueryFreeAttempts = editionObj.getInt("QueriousAIQueryFreeAttempts")
                    }

                    if (editionObj.has("QueriousTitleSource")) {
                        ed.setQuueriousTitleSource(editionObj.getString("QueriousTitleSource"))
                    }

                    if (editionObj.has("mediaURL")) {
                        ed.mediaURL = editionObj.getString("mediaURL")
                    }


                    // Every InApp entry adds one InAppProduct, even when it has neither ProductID
                    // nor Price_Android.
                    if (editionObj.has("InApp")) {
                        val arr = editionObj.getJSONArray("InApp")
                        val inAppProducts = ArrayList<InAppProduct>()
                        for (i in 0..<arr.length()) {
                            val o = arr.getJSONObject(i)
                            var p = InAppProduct()
                            if (o.has("ProductID")) {
                                p.productId = o.getString("ProductID")
                            }
                            if (o.has("Price_Android")) {
                                p.priceAndroid = o.getString("Price_Android")
                            }
                            inAppProducts.add(p)
                        }
                        ed.inAppProducts = inAppProducts
                    }

                    // The edition whose id matches "current" also supplies the title-level display
                    // name. It supplies the current product id and price too, taken from its first
                    // InApp entry only, even if the array holds several.
                    if (key == obj.getString("current")) {
                        if (editionObj.has("title")) {
                            title.currentEditionDisplayName =
                                editionsObj.getJSONObject(key).getString("title")
                        }
                        if (editionObj.has("InApp")) {
                            val arr = editionsObj.getJSONObject(key).getJSONArray("InApp")
                            val o = arr.getJSONObject(0)
                            if (o.has("ProductID")) {
                                title.currentEditionInAppProductID = o.getString("ProductID")
                            }
                            if (o.has("Price_Android")) {
                                title.currentEditionInAppPrice = o.getString("Price_Android")
                            }
                        }
                    }
                    // Added after the current-edition check, so the list holds every edition, the
                    // current one included.
                    editions.add(ed)
                }

                title.editions = editions
            }

            // Package Plan
            if (obj.has("subscriptionsPlan")) {
                val subscriptionObj = obj.getJSONArray("subscriptionsPlan")
                val plans = ArrayList<InAppSubscription>()
                // One InAppSubscription per array entry, in array order; type is read as an int,
                // and the other plan fields are read as strings.
                for (i in 0..<subscriptionObj.length()) {
                    val packagePlanObj = subscriptionObj.getJSONObject(i)
                    val p = InAppSubscription()
                    if (packagePlanObj.has("device_product_id")) {
                        p.productId = packagePlanObj.getString("device_product_id")
                    }
                    if (packagePlanObj.has("name")) {
                        p.name = packagePlanObj.getString("name")
                    }
                    if (packagePlanObj.has("price")) {
                        p.price = packagePlanObj.getString("price")
                    }
                    if (packagePlanObj.has("description")) {
                        p.description = packagePlanObj.getString("description")
                    }
                    if (packagePlanObj.has("type")) {
                        p.type = packagePlanObj.getInt("type")
                    }
                    if (packagePlanObj.has("special_offer")) {
                        p.specialOffer = packagePlanObj.getString("special_offer")
                    }

                    plans.add(p)
                }

                title.inAppSubscriptions = plans

                // Package Plan
                if (obj.has("inAppHeader")) {
                    title.inAppHeader = obj.getString("inAppHeader")
                }

                // Package Plan
                if (obj.has("inAppSubHeader")) {
                    title.inAppSubHeader = obj.getString("inAppSubHeader")
                }

                if (obj.has("featuresList")) {
                    val featuresList = obj.getJSONArray("featuresList")
                    val features = ArrayList<String>()
                    // Features keep their array order; for example, ["A","B"] gives a list of "A"
                    // then "B".
                    for (i in 0 until featuresList.length()) {
                        features.add(featuresList.getString(i))
                    }
                    title.featureList = features
                }
                if (obj.has("termsAndConditionsAndroid")) {
                    title.termsAndConditions = obj.getString("termsAndConditionsAndroid")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null here means the failure happened before the Title was created, that is, while
        // reading the file or parsing the top-level object.
        return title
    }
}
