// Stand-in for Fragmentation (me.yokeyword.fragmentation): only what this app uses, the base class.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
