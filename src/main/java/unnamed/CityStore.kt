package unnamed

/** The Huawei home's name for the current-city store: the located page saves its place in [CurrentCity]. */
class CityStore {
    companion object {
        fun saveCurrentCity(name: String?, code: String?) = CurrentCity.save(name, code)
    }
}
