package com.ralvilix.digital.tru.fragment.account.order
