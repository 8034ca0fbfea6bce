/*
 * Decides feature gates by matching the app's channel, a current settings value, device-state
 * flags and remote or A/B config switches against fixed lists of decoded strings. The object holds
 * no fields, and every check reads AppConfig.getInstance().getChannel() or
 * AppSettings.getCurrentValue() again and decodes its list again on each call, so results follow
 * whatever those sources hold at call time. Some checks build on others: isEligibleForFeature goes
 * through isNotMemberNorEmulator and isPolicyAllowedG, while isInFiveListOrLegacy and
 * matchesAnySixOrNine share a fallback of isInNineValueArray combined with isFlagSetEitherA. No
 * call order between the checks is required.
 */
package unnamed

import com.blankj.utilcode.util.RomUtils

object RomChecks {

/**
 * Spreading the array into listOf gives a list whose contains uses equals, so the channel must
 * match an entry exactly, just as a direct array contains would.
 */
fun isInSingleList(): Boolean =
    listOf(*arrayOf(StringDecoder.decode("")))
        .contains(AppConfig.getInstance().getChannel())

/**
 * True only when ModeStore.shared.currentCode() equals 0, compared with equals against the boxed
 * Int in the one-element array.
 */
fun isZeroCodeMatch(): Boolean =
    arrayOf(0).contains(ModeStore.shared.currentCode())

/**
 * The && short-circuits, so DeviceState is queried only after the channel has matched.
 */
fun isListedAndNotFlag(): Boolean =
    listOf(*arrayOf(StringDecoder.decode("")))
        .contains(AppConfig.getInstance().getChannel()) && !DeviceState.isPrimaryFlagSet()

/**
 * All three conditions must hold, checked left to right: channel match, an OPPO ROM according to
 * RomUtils.isOppo, and AbConfig.disabledOnOppo false.
 */
fun isOppoRomListed(): Boolean =
    arrayOf(StringDecoder.decode(""))
        .contains(AppConfig.getInstance().getChannel()) && RomUtils.isOppo() && !AbConfig.disabledOnOppo

/**
 * Its negation is the guard in the fallback branch of isInFiveListOrLegacy and
 * matchesAnySixOrNine.
 */
fun isFlagSetEitherA(): Boolean =
    DeviceState.isPrimaryFlagSet() || DeviceState.isSecondaryFlagSet()

/**
 * The channel must equal one of the eleven decoded entries.
 */
fun isInElevenList(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel())

/**
 * Reused as the shared fallback list by isInFiveListOrLegacy and matchesAnySixOrNine.
 */
fun isInNineValueArray(): Boolean =
    arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    ).contains(AppConfig.getInstance().getChannel())

/**
 * Returns the primary flag unchanged; isNotFlagB and isNotFlagOther both return its negation.
 */
fun isFlagBSet(): Boolean =
    DeviceState.isPrimaryFlagSet()

fun isInNineListNotFlag(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel()) && !DeviceState.isPrimaryFlagSet()

/**
 * Compares the settings value from AppSettings rather than the channel; the array holds ten
 * entries.
 */
fun isInNineListOfProp(): Boolean {
    val prop = AppSettings.getCurrentValue()
    return arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    ).contains(prop)
}

/**
 * Also requires AbConfig.singleChannelDisabled false and the primary flag unset.
 */
fun isInSingleArrayNotFlags(): Boolean =
    arrayOf(StringDecoder.decode(""))
        .contains(AppConfig.getInstance().getChannel()) && !AbConfig.singleChannelDisabled && !DeviceState.isPrimaryFlagSet()

/**
 * The result additionally needs RemoteFlags.shared.isEnabled() to be true, whereas in
 * isEligibleForFeature an enabled remote flag forces false.
 */
fun isInFiveListAndNotFlag(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel()) && !DeviceState.isPrimaryFlagSet() && RemoteFlags.shared.isEnabled()

/**
 * Example: a settings value outside the five entries, with a channel in the nine-value array and
 * only the secondary flag set, gives false because isFlagSetEitherA is true.
 */
fun isInFiveListOrLegacy(): Boolean {
    val prop = AppSettings.getCurrentValue()
    return arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    ).contains(prop) || (isInNineValueArray() && !isFlagSetEitherA())
}

/**
 * Unlike the other lists, its single entry is a literal that is not passed through StringDecoder.
 */
fun isInEmptyListNotFlag(): Boolean =
    listOf(*arrayOf(""))
        .contains(AppConfig.getInstance().getChannel()) && !DeviceState.isPrimaryFlagSet()

/**
 * The channel must equal one of the fifteen decoded entries.
 */
fun isInFifteenList(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel())

/**
 * Which AbConfig switch is returned depends only on whether the channel equals the single decoded
 * entry; the result is always one of those two config values.
 */
@JvmStatic
fun isSelectedByPropertyFlag(): Boolean =
    if (AppConfig.getInstance().getChannel() == StringDecoder.decode("")) {
        AbConfig.matchedChannelEnabled
    } else {
        AbConfig.otherChannelEnabled
    }

/**
 * Guards run in order and the first failing one returns false, so with the remote flag enabled
 * neither cache key is read.
 */
fun isEligibleForFeature(): Boolean {
    if (!isPolicyAllowedG()) return false
    if (RemoteFlags.shared.isEnabled()) return false
    // The default false means an absent key counts as unset and does not block.
    if (CacheStore.getBoolean(StringDecoder.decode(""), false)) return false
    // This repeats the isPolicyAllowedG check and adds the device-flag and membership conditions.
    if (!isNotMemberNorEmulator()) return false
    // A second cache key, also read with default false, must be unset or false for the method to
    // return true.
    return !CacheStore.getBoolean(StringDecoder.decode(""), false)
}

/**
 * The channel must equal one of the five decoded entries.
 */
fun isInFiveArrayOfCode(): Boolean =
    arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    ).contains(AppConfig.getInstance().getChannel())

/**
 * The settings-value test picks which switch to read, and the result is its negation; a matching
 * value returns !disabledForMatchedValue.
 */
fun isFlagPickedByVersion(): Boolean =
    if (isPropInSingleArray()) {
        !AbConfig.disabledForMatchedValue
    } else {
        !AbConfig.disabledForOtherValues
    }

/**
 * The channel must equal one of the three decoded entries.
 */
fun isInThreeList(): Boolean =
    arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    ).contains(AppConfig.getInstance().getChannel())

/**
 * Matches the settings value against a single decoded entry; isFlagPickedByVersion branches on
 * this result.
 */
fun isPropInSingleArray(): Boolean {
    val prop = AppSettings.getCurrentValue()
    return arrayOf(StringDecoder.decode("")).contains(prop)
}

/**
 * True only when neither device flag is set, the current user is not a member and isPolicyAllowedG
 * holds; otherwise false.
 */
fun isNotMemberNorEmulator(): Boolean =
    if (!DeviceState.isPrimaryFlagSet() && !DeviceState.isSecondaryFlagSet() && !UserRepository.shared.currentUser().isMember) {
        isPolicyAllowedG()
    } else {
        false
    }

/**
 * Matches the settings value against four decoded entries.
 */
@JvmStatic
fun isPropInFourArray(): Boolean {
    val prop = AppSettings.getCurrentValue()
    return arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    ).contains(prop)
}

/**
 * Returns the same value as isNotFlagOther.
 */
fun isNotFlagB(): Boolean =
    !DeviceState.isPrimaryFlagSet()

/**
 * The channel must match one of four entries while the primary flag is unset.
 */
fun isInFourListNotFlag(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel()) && !DeviceState.isPrimaryFlagSet()

/**
 * Unlike most checks here it requires the primary flag to be set, and also that
 * DeviceState.getStateKey() equals a decoded value; Kotlin == is null-safe, so a null key yields
 * false.
 */
fun isInThreeListWithFlagAndAuth(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel()) &&
        DeviceState.isPrimaryFlagSet() &&
        StringDecoder.decode("") == DeviceState.getStateKey()

// Per-channel switch; channels without their own switch fall back to the exclusion list.
fun mapRomCodeToFlag(): Boolean =
    when (AppConfig.getInstance().getChannel()) {
        // Branches are compared top to bottom, so if two entries decode to the same channel only
        // the first switch is read; an unmatched channel decodes all thirty entries before
        // reaching else.
        StringDecoder.decode("") -> AbConfig.flagForHash1449564395
        StringDecoder.decode("") -> AbConfig.flagForHash1449564396
        StringDecoder.decode("") -> AbConfig.flagForHash1449564419
        StringDecoder.decode("") -> AbConfig.flagForHash1449564420
        StringDecoder.decode("") -> AbConfig.flagForHash1449564423
        StringDecoder.decode("") -> AbConfig.flagForHash1449564426
        StringDecoder.decode("") -> AbConfig.flagForHash1449564427
        StringDecoder.decode("") -> AbConfig.flagForHash1449564428
        StringDecoder.decode("") -> AbConfig.flagForHash1449564450
        StringDecoder.decode("") -> AbConfig.flagForHash1449564452
        StringDecoder.decode("") -> AbConfig.flagForHash1449564454
        StringDecoder.decode("") -> AbConfig.flagForHash1449564455
        StringDecoder.decode("") -> AbConfig.flagForHash1449564456
        StringDecoder.decode("") -> AbConfig.flagForHash1449564457
        StringDecoder.decode("") -> AbConfig.flagForHash1449564458
        StringDecoder.decode("") -> AbConfig.flagForHash1449564481
        StringDecoder.decode("") -> AbConfig.flagForHash1449564482
        StringDecoder.decode("") -> AbConfig.flagForHash1449564484
        StringDecoder.decode("") -> AbConfig.flagForHash1449564485
        StringDecoder.decode("") -> AbConfig.flagForHash1449564486
        StringDecoder.decode("") -> AbConfig.flagForHash1449564487
        StringDecoder.decode("") -> AbConfig.flagForHash1449564488
        StringDecoder.decode("") -> AbConfig.flagForHash1449564490
        StringDecoder.decode("") -> AbConfig.flagForHash1449564515
        StringDecoder.decode("") -> AbConfig.flagForHash1449564516
        StringDecoder.decode("") -> AbConfig.flagForHash1449564518
        StringDecoder.decode("") -> AbConfig.flagForHash1449564519
        StringDecoder.decode("") -> AbConfig.flagForHash1449564520
        StringDecoder.decode("") -> AbConfig.flagForHash1449564521
        StringDecoder.decode("") -> AbConfig.flagForHash1449564543
        else -> !listOf(*
            arrayOf(StringDecoder.decode(""))
        ).contains(AppConfig.getInstance().getChannel())
    }

/**
 * The channel must equal one of the eight decoded entries.
 */
fun isInEightList(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel())

/**
 * Returns the same value as isNotFlagB.
 */
fun isNotFlagOther(): Boolean =
    !DeviceState.isPrimaryFlagSet()

/**
 * The channel must equal one of the five decoded entries.
 */
fun isInFiveList(): Boolean =
    listOf(*
        arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    ).contains(AppConfig.getInstance().getChannel())

/**
 * The channel is fetched again for each comparison, and || stops at the first match; the last term
 * is the same fallback used by isInFiveListOrLegacy.
 */
fun matchesAnySixOrNine(): Boolean =
    AppConfig.getInstance().getChannel() == StringDecoder.decode("") ||
        AppConfig.getInstance().getChannel() == StringDecoder.decode("") ||
        AppConfig.getInstance().getChannel() == StringDecoder.decode("") ||
        AppConfig.getInstance().getChannel() == StringDecoder.decode("") ||
        AppConfig.getInstance().getChannel() == StringDecoder.decode("") ||
        AppConfig.getInstance().getChannel() == StringDecoder.decode("") ||
        (isInNineValueArray() && !isFlagSetEitherA())

/**
 * These return constants and read no state.
 */
fun isPolicyAllowedA(): Boolean = true
fun isPolicyAllowedB(): Boolean = true
fun isPolicyDeniedA(): Boolean = false
fun isPolicyDeniedB(): Boolean = false
fun isPolicyAllowedC(): Boolean = true
fun isPolicyAllowedD(): Boolean = true
fun isPolicyDeniedC(): Boolean = false
fun isPolicyAllowedE(): Boolean = true
fun isPolicyAllowedF(): Boolean = true
/**
 * Because this is always true, the isPolicyAllowedG guards in isEligibleForFeature and
 * isNotMemberNorEmulator always pass.
 */
fun isPolicyAllowedG(): Boolean = true
fun isPolicyAllowedH(): Boolean = true

/** Splash waits for a slow ROM's ad with its own timeout. */
@JvmStatic
fun isSpecialRom(): Boolean = RomUtils.isVivo() || RomUtils.isOppo()

/**
 * Both widget checks negate DeviceState.isRestricted, so they always agree.
 */
fun canRefreshWidget(): Boolean = !DeviceState.isRestricted()

fun canStartWidgetService(): Boolean = !DeviceState.isRestricted()
}
