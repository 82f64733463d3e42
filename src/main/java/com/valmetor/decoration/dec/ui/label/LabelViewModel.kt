/*
 * Holds the personalised label list and the user's saved label as LiveData, and sends the user's
 * label and decoration-month choice through the label repository. loadLabels fetches labels for a
 * type and can chain loadUserLabel once that request completes. submitDecoration checks and
 * normalises the month, posts a JSON body, and on success signals the UI and updates the tracking
 * profile.
 */
package com.valmetor.decoration.dec.ui.label

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.utils.AppContextHolder
import com.base.utils.DateUtils
import com.base.utils.LogUtils
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.valmetor.decoration.dec.domain.model.LabelBean
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import com.valmetor.decoration.dec.ui.city.SelectCityViewModel
import com.valmetor.decoration.util.EventTracker
import org.json.JSONArray

open class LabelViewModel(application: Application) : SelectCityViewModel(application){
    /**
     * Built on first use, so no repository or data source exists until a load or submit runs.
     */
    private val repository: LabelRepository by lazy { LabelRepository.getInstance(LabelDataSource.getInstance()) }
    /**
     * 个性化标签
     */
    val labels = MutableLiveData<List<LabelBean>>()
    val userLabel = MutableLiveData<UserLabelBean?>()

    /**
     * 用户个性化标签
     */
    fun loadUserLabel(){
        launchOnlyResult({
            repository.getUserLabel()
        },success = {
            userLabel.value = it
        }, showDialog = false)
    }

    /**
     * 确认提交装修月份
     */
    fun submitDecoration(selectedLabel:String,
                         decorateYear:String,
                         decorateMonth:String,
                         exclusiveLabel:Int,
                         exclusiveLabelName:String,
                         selectLabelName : ArrayList<String>){
        var targetDecorateMonth:String = decorateMonth
        if(decorateMonth.startsWith("0")){
            // Drops one leading zero for the request only, so "03" becomes "3" while the log and
            // tracking profile keep "03".
            targetDecorateMonth = decorateMonth.subSequence(1,decorateMonth.length).toString()
        }
        // Runs after the trim, which is harmless because an empty string does not start with "0";
        // no request is sent and the user is asked to pick a month.
        if (decorateMonth.isEmpty()){
            uiEvent.toastEvent.post("请选择装修月份")
            return
        }
        val params = mapOf("selectedLable" to selectedLabel,
            "decorateYear" to decorateYear,
            "decorateMonth" to targetDecorateMonth,
            "exclusiveLabel" to exclusiveLabel.toString(),
            "userId" to SpUtils.getString(AppContextHolder.getContext(), "user_info", "id", ""))

        LogUtils.log("Jordan","exclusiveLabelName is $exclusiveLabelName---labelName is $selectLabelName " +
            "--- decoration_date is ${DateUtils.formatDate("${decorateYear}-${decorateMonth}")}")

        launchOnlyResult({
            repository.submitLabel(toJsonBody(params))
        },{
            uiEvent.messageEvent.post(true)
            // Turns the selected label names into a JSON array so the tracking profile receives a
            // list, not one joined string.
            val jsonArray = JSONArray(selectLabelName)
            EventTracker.setProfile(
                mapOf("city" to PrefsHelper.getString(AppContextHolder.getContext(),PrefsHelper.PrefKey.SELECTED_CITY, "北京"),
                    "decoration_date" to "${decorateYear}-${decorateMonth}-01",
                    "member" to exclusiveLabelName,
                    "tags_interest" to jsonArray
            ))
        })
    }

    /**
     * 个性化标签
     */
    fun loadLabels(type:Int,loadSelectLabel:Boolean){
        val params = mapOf("type" to type.toString())
        launch({
            repository.getLabels(toJsonBody(params))
        },{
            labels.value = it
        },complete = {if (loadSelectLabel) loadUserLabel()})
    }


}
