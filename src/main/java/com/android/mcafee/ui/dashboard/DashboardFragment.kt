package com.android.mcafee.ui.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.dashboard.model.ActivationCard
import com.android.mcafee.dashboard.model.BuilderEventId
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardEventId
import com.android.mcafee.dashboard.model.CardWithContext
import com.android.mcafee.dashboard.model.DashboardTitle
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.ProtectMoreDeviceCard
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.SubscriptionBannerCard
import com.android.mcafee.dashboard.model.SubscriptionFloatingCard
import com.android.mcafee.dashboard.model.UnlockAllFeatureCard
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.ui.framework.databinding.DashboardFragmentBinding
import com.android.mcafee.widget.TextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The home dashboard: the cards of every feature; a tap runs the card's action (feature, or plans when locked). */
class DashboardFragment : BaseFragment() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: DashboardViewModel
    private var binding: DashboardFragmentBinding? = null
    private val adapter = CardsAdapter()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[DashboardViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DashboardFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.dashboardList.layoutManager = LinearLayoutManager(requireContext())
        binding.dashboardList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setOnBoardingStatus(true)
        viewModel.getCards().observe(viewLifecycleOwner) { cards ->
            binding?.progressContainer?.visibility = View.GONE
            adapter.submit(cards)
        }
        viewModel.onBuilderEvent(BuilderEventId.ON_VIEW_CREATED.eventId)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onBuilderEvent(BuilderEventId.ON_RESUME.eventId)
        viewModel.onCardEvent(CardEventId.ON_RESUME.getEventId())
    }

    override fun onPause() {
        viewModel.onBuilderEvent(BuilderEventId.ON_PAUSE.eventId)
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun onCardClicked(card: CardWithContext) {
        card.cardAction.actionHandler.onHandleAction(requireActivity(), findNavController(), CardActionData(Bundle()))
    }

    private inner class CardsAdapter : RecyclerView.Adapter<CardsAdapter.Holder>() {
        private var cards: List<CardWithContext> = emptyList()

        fun submit(list: List<CardWithContext>) {
            cards = list
            notifyDataSetChanged()
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.dashboard_card_title)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_card_item, parent, false))

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val card = cards[position]
            holder.title.text = titleOf(card)
            holder.itemView.setOnClickListener { onCardClicked(card) }
        }

        private fun titleOf(card: CardWithContext): String = when (card) {
            is FeatureCard -> card.cardDetail.title
            is HeroCardContent -> card.heroCardDetail.title
            is ProtectionMenuCard -> card.cardDetail.title
            is UpdateProtectionCard -> card.cardDetail.title
            is ActivationCard -> card.cardDetail.title
            is ProtectMoreDeviceCard -> card.cardDetail.title
            is SubscriptionBannerCard -> card.cardDetail.title
            is UnlockAllFeatureCard -> card.cardDetail.title
            is SubscriptionFloatingCard -> card.cardIllustrationDetail.caption
            is DashboardTitle -> card.sectionTitle.sectionTitle
            else -> card.cardContext.cardId
        }
    }
}
