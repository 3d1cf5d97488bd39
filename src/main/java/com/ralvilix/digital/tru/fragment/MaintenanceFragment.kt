/*
 * Shows the maintenance layout and has no behaviour of its own.
 */
package com.ralvilix.digital.tru.fragment

import com.ralvilix.core.base.BaseFragment
import com.ralvilix.digital.tru.R

class MaintenanceFragment : BaseFragment(R.layout.fragment_maintenance)
