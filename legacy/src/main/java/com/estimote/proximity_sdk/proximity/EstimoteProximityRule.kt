/*
 * Holds one proximity rule's matching key and value, target trigger distance and three callbacks
 * as read-only values, assembled through a fluent Builder whose setters each store one field and
 * return the same builder so calls chain; create() copies whatever the builder holds at that
 * moment into a new rule.
 */
package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachment

internal class EstimoteProximityRule(
    override val attachmentKey: String,
    override val attachmentValue: String?,
    override val desiredMeanTriggerDistance: Double,
    override val onEnterAction: (attachment: ProximityAttachment) -> Unit,
    override val onChangeAction: (attachments: List<ProximityAttachment>) -> Unit,
    override val onExitAction: () -> Unit
) : ProximityRule {

    /**
     * Each setter overwrites its field, so the last call wins; unset fields keep the defaults
     * below, e.g. a builder given only an enter action yields a rule with trigger distance 3.0 and
     * do-nothing change and exit actions.
     */
    class Builder : ProximityObserver.ProximityRuleBuilder {
        private var attachmentKey: String = ""
        private var attachmentValue: String = ""
        private var desiredMeanTriggerDistance: Double = 3.0
        private var onEnterAction: (attachment: ProximityAttachment) -> Unit = {}
        private var onChangeAction: (attachments: List<ProximityAttachment>) -> Unit = {}
        private var onExitAction: () -> Unit = {}

        override fun withDesiredMeanTriggerDistance(desiredMeanTriggerDistance: Double): ProximityObserver.ProximityRuleBuilder {
            this.desiredMeanTriggerDistance = desiredMeanTriggerDistance
            return this
        }

        /**
         * Sets only the key: a value stored by an earlier forAttachmentKeyAndValue call stays in
         * place and is passed on by create().
         */
        override fun forAttachmentKey(attachmentKey: String): ProximityObserver.ProximityRuleBuilder {
            this.attachmentKey = attachmentKey
            return this
        }

        override fun forAttachmentKeyAndValue(attachmentKey: String, attachmentValue: String): ProximityObserver.ProximityRuleBuilder {
            this.attachmentKey = attachmentKey
            this.attachmentValue = attachmentValue
            return this
        }

        override fun withOnEnterAction(onEnter: (attachment: ProximityAttachment) -> Unit): ProximityObserver.ProximityRuleBuilder {
            this.onEnterAction = onEnter
            return this
        }

        override fun withOnChangeAction(onChange: (attachments: List<ProximityAttachment>) -> Unit): ProximityObserver.ProximityRuleBuilder {
            this.onChangeAction = onChange
            return this
        }

        override fun withOnExitAction(onExit: () -> Unit): ProximityObserver.ProximityRuleBuilder {
            this.onExitAction = onExit
            return this
        }

        /**
         * Can be called more than once; each call builds a new rule from the current fields, and
         * later setter calls do not alter rules already created.
         */
        override fun create(): ProximityRule {
            return EstimoteProximityRule(
                attachmentKey,
                attachmentValue,
                desiredMeanTriggerDistance,
                onEnterAction,
                onChangeAction,
                onExitAction
            )
        }
    }
}
