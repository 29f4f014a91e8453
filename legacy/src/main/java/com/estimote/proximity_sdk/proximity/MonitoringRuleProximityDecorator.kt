/*
 * Adapts a ProximityRule to a MonitoringRule keyed by device id strings: at construction it keeps
 * only devices whose attachment has the rule's key and value pair, and turns the desired distance
 * into a threshold formula. When monitoring reports an enter or exit for an id, the id is mapped
 * back to its attachment, the shared state observer computes the rule's new state, and that
 * state's change kind selects which rule callbacks run. Errors go straight to the supplied
 * onErrorAction.
 */
package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachment
import com.estimote.proximity_sdk.monitoring.MonitoringRule
import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringThresholdFormula
import com.estimote.proximity_sdk.proximity.state.ProximityRuleStateChangeObserver
import com.estimote.proximity_sdk.proximity.state.ProximityState
import com.estimote.proximity_sdk.proximity.state.ProximityStateChange

internal class MonitoringRuleProximityDecorator(
    private val proximityRule: ProximityRule,
    private val deviceIdToAttachmentMap: Map<String, ProximityAttachment>,
    private val stateChangeObserver: ProximityRuleStateChangeObserver,
    override val onErrorAction: (throwable: Throwable) -> Unit
) : MonitoringRule<String> {
    override val identifiers: List<String> =
        filterAttachments(deviceIdToAttachmentMap, proximityRule).keys.toList()
    override val thresholdFormula: MonitoringThresholdFormula =
        EstimoteMonitoringThresholdFormula(proximityRule.desiredMeanTriggerDistance)
    /**
     * An id absent from the map, or a null state from the observer, ends the call without invoking
     * any rule callback; exits follow the same path below.
     */
    override val onEnterAction: (identifier: String) -> Unit = {
        findAttachmentForId(it)?.let {

            getNewStateAfterEnteringAttachment(it, stateChangeObserver)
                ?.let {
                    triggerProximityRuleActions(it, proximityRule)
                }
        }
    }
    override val onExitAction: (identifier: String) -> Unit = {
        findAttachmentForId(it)?.let {

            getNewStateAfterExitingAttachment(it, stateChangeObserver)
                ?.let {
                    triggerProximityRuleActions(it, proximityRule)
                }
        }
    }

    private fun findAttachmentForId(id: String): ProximityAttachment? =
        deviceIdToAttachmentMap[id]

    private fun getNewStateAfterEnteringAttachment(
        attachment: ProximityAttachment,
        stateChangeObserver: ProximityRuleStateChangeObserver
    ): ProximityState? =
        stateChangeObserver.onEnter(attachment)

    private fun getNewStateAfterExitingAttachment(
        attachment: ProximityAttachment,
        stateChangeObserver: ProximityRuleStateChangeObserver
    ): ProximityState? =
        stateChangeObserver.onExit(attachment)

    /**
     * ENTERED calls onEnterAction with the first nearby attachment, then onChangeAction with the
     * whole list, so it needs attachmentsNearby to be non-empty, since index 0 of an empty list
     * throws. EXITED runs onExitAction before onChangeAction, INTERNAL_STATE_CHANGE runs only
     * onChangeAction, and NO_CHANGE runs nothing.
     */
    private fun triggerProximityRuleActions(
        state: ProximityState,
        proximityRule: ProximityRule
    ) {
        when (state.stateChange) {
            ProximityStateChange.ENTERED -> {
                proximityRule.onEnterAction(state.attachmentsNearby[0])
                proximityRule.onChangeAction(state.attachmentsNearby)
            }
            ProximityStateChange.EXITED -> {
                proximityRule.onExitAction()
                proximityRule.onChangeAction(state.attachmentsNearby)
            }
            ProximityStateChange.INTERNAL_STATE_CHANGE -> {
                proximityRule.onChangeAction(state.attachmentsNearby)
            }
            ProximityStateChange.NO_CHANGE -> {
            }
        }
    }

    private fun filterAttachments(
        attachments: Map<String, ProximityAttachment>,
        proximityRule: ProximityRule
    ): Map<String, ProximityAttachment> {
        // Keeps entries whose attachment reports hasPair for the rule's key and value; the keys of
        // the result become the monitored identifiers.
        return attachments.filter {
            it.value.hasPair(proximityRule.attachmentKey, proximityRule.attachmentValue)
        }
    }
}
