package kotlinx.android.synthetic.main.fragment_loyalty_transactions

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvilix.core.presentation.account.components.LoyaltyProgrammeView
import com.ralvilix.core.presentation.account.components.TransactionListView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_loyalty_transactions that LoyaltyTransactionsFragment uses, looked
 * up in the fragment's view as the Kotlin Android Extensions did.
 */
val Fragment.transactionListView: TransactionListView
    get() = requireView().findViewById(R.id.transactionListView)

val Fragment.loyaltyProgrammeView: LoyaltyProgrammeView
    get() = requireView().findViewById(R.id.loyaltyProgrammeView)

val Fragment.tvEmptyMessage: TextView
    get() = requireView().findViewById(R.id.tvEmptyMessage)
