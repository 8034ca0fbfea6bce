package unnamed

/** The last place named in the home header and its city code: the shown city, kept as [CurrentCity]. */
object LocationRecorder {
    fun record(name: String?, code: String?) = CurrentCity.save(name, code)
}
