package unnamed

/** The signed-in user. No account service is here, so the user is a guest and never a member. */
class UserRepository private constructor() {
    class User(val isMember: Boolean)

    fun currentUser(): User = User(isMember = DeviceState.isPaid())

    companion object {
        val shared = UserRepository()
    }
}
