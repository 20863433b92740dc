/*
 * Search-style filter field: each edit passes the input's whole current text to onFilter. The view
 * animates between two ConstraintSets, a retracted one copied from the inflated layout and an
 * extended one loaded from view_list_filter_extended, as the input is clicked or gains or loses
 * focus. The input's own background drawable is set aside at startup and shown only while the view
 * is extended. An optional title is read from the FilterView styleable attributes.
 */
package com.mineza.rees.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

import com.mineza.rees.R
import com.mineza.rees.databinding.ViewListFilterBinding
import com.mineza.rees.util.hideKeyboard

class FilterView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Called after every change with the full text, not just the changed part; a null value means
   * nothing is notified.
   */
  var onFilter: ((filter: String) -> Unit)? = null

  private val binding: ViewListFilterBinding
  private val inputBackground: Drawable
  private val constraintRetracted = ConstraintSet()
  private val constraintExtended = ConstraintSet()
  private var extended = false

  init {
    binding = ViewListFilterBinding.inflate(LayoutInflater.from(context), this, true)
    with(binding) {
      input.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
          // nothing to do
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
          // nothing to do
        }

        override fun afterTextChanged(editable: Editable?) {
          onFilter?.invoke(editable.toString())
        }
      })
      // Hides the keyboard and consumes the action only when the context is an Activity; otherwise
      // it returns false, so default handling runs.
      input.setOnEditorActionListener { _, _, _ ->
        if (context is Activity) {
          context.hideKeyboard()
          true
        } else {
          false
        }
      }

      // Keeps the original drawable so setExtended can restore it; the field starts without a
      // background to match the retracted state.
      inputBackground = input.background
      input.background = null

      // When the title attribute is absent, the title text from the layout stays as it is.
      val array = context.obtainStyledAttributes(attrs, R.styleable.FilterView)
      array.getString(R.styleable.FilterView_title)?.apply {
        title.text = this
      }
      array.recycle()

      // Runs after inflation, so the retracted set copies the root's current constraints.
      constraintRetracted.clone(root)
      constraintExtended.clone(context, R.layout.view_list_filter_extended)

      // A click extends the view even when the input already has focus; losing focus retracts it.
      input.setOnClickListener { setExtended(true) }
      input.setOnFocusChangeListener { _, hasFocus -> setExtended(hasFocus) }
    }

  }

  /**
   * The flag is stored first, then the method returns early if nothing changed, so repeated events
   * do not restart the animation. For example, gaining focus (false to true) animates, and a
   * following click (true to true) does nothing.
   */
  private fun setExtended(value: Boolean) {
    val wasExtended = extended
    extended = value
    if (wasExtended == value) {
      return
    }
    TransitionManager.beginDelayedTransition(binding.root)
    (if (value) constraintExtended else constraintRetracted).applyTo(binding.root)
    binding.input.background = if (value) inputBackground else null
  }

}
