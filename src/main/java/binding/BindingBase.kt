package binding

/** The view binding the screen bases inflate: the generated bindings implement ViewBinding. */
typealias BindingBase = androidx.viewbinding.ViewBinding
