/*
 * Shows the result of a download. onCreate reads the success flag from the arguments, and
 * onCreateView passes the flag, the binding and two callbacks to the view model. Try-again moves
 * through the child navigation back to the config screen, and finish navigates up.
 */
package com.mineza.rees.ui.devicedetail.download_config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.mineza.rees.R
import com.mineza.rees.databinding.DownloadResultFragmentBinding
import com.mineza.rees.util.ChildNavHost
import com.mineza.rees.util.navigateChild
import com.mineza.rees.util.navigateUp

class DownloadResultFragment : Fragment(),
    ChildNavHost {
    private lateinit var viewModel: DownloadResultViewModel
    private var success: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fromBundle throws when the success key is missing.
        success = DownloadResultFragmentArgs.fromBundle(requireArguments()).success
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(DownloadResultViewModel::class.java)
        val binding = DownloadResultFragmentBinding.inflate(inflater, container, false)

        viewModel.binding = binding
        // The callbacks are reassigned on every view creation, replacing any left on the view
        // model from an earlier view.
        viewModel.onTryAgain = {
            navigateChild(DownloadResultFragmentDirections.actionDownloadResultFragmentToDownloadConfigFragment())
        }
        viewModel.onFinish = {
            navigateUp()
        }
        viewModel.isSuccess = success

        return binding.root
    }

    override val childNavController: NavController by lazy {
        // The controller is found from the activity's child_content view, not from this fragment's
        // own view. It is looked up once, on first use.
        Navigation.findNavController(requireActivity(), R.id.child_content)
    }

}
