package base

/** The MVP fragments extend the base under this name too. */
typealias BaseMvpFragment<P> = BaseFragment<P>
