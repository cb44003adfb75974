package app.onboarding

import androidx.lifecycle.ViewModel

/**
 * Holds no state or logic of its own; it only extends ViewModel.
 */
class OnboardingViewModel : ViewModel() {
}
