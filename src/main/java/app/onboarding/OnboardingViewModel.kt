package app.onboarding

import androidx.lifecycle.r0_2

/**
 * Holds no state or logic of its own; it only extends r0_2.
 */
class OnboardingViewModel : r0_2() {
}
